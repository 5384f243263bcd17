/*
 * Draws a Movie decoded from a raw resource, picking its frame from elapsed uptime on each draw
 * and scaling it uniformly to fit. setGifImage resets the clock and asks for layout and a redraw.
 * onDraw schedules the next draw itself, so the animation keeps running while the view is drawn.
 */
package com.jalsalix.letmedo.ui.views.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop, scaled to fit the view.
 */
public class GifView extends View {

	private Movie movie;

	/**
	 * Holds the uptime in ms of the first frame, and 0 means not started, so the next onDraw takes
	 * the current time.
	 */
	private long start;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setGifImage(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
				// the decoded movie is kept
			}
		}
		start = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		// Loops by taking the elapsed time modulo the duration: with 800 ms and 2100 ms elapsed,
		// the frame at 500 ms is shown. A duration of 0 uses 1000 instead, so the modulo never
		// divides by zero.
		movie.setTime((int) ((now - start) % duration));
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		invalidate();
	}
}
