/*
 * Draws a centred row of dots, one per adapter page, with the dot at index current in opaque white
 * and the others in half-transparent white. setViewPager moves its page listener onto the new
 * pager, jumps to the initial position and repaints; later selections update current through that
 * listener.
 */
package com.velvivio.core.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The PageIndicator view of the layouts: one dot per page, the current one filled. */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener pageListener;
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3 dp in pixels; at density 2.0 each dot has a radius of 6 px.
		radius = 3 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewPager(ViewPager pager, int initialPosition) {
		if (this.pager != null && pageListener != null)
			this.pager.removeOnPageChangeListener(pageListener);
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		pager.setCurrentItem(initialPosition);
		current = initialPosition;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for four radii, two dot diameters, unless the parent's spec forces
		// another size.
		super.onMeasure(widthMeasureSpec, resolveSize((int) (radius * 4), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager or no adapter, count is 0 and nothing is drawn.
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		float gap = radius * 4;
		// The centre of the left-most dot, which centres the row: 5 dots of radius 6 px are 24 px
		// apart, so on a 300 px view x = (300 - 96) / 2 = 102.
		float x = (getWidth() - gap * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
			canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
		}
	}
}
