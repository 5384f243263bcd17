/*
 * Replaces ViewPager's internal Scroller through reflection with one that ignores the requested
 * duration and uses scrollDuration with a quintic ease-out. If the field lookup fails, the error
 * is logged and the default scroller stays. Adds a carousel that advances one page every 4 s and
 * wraps to the first page after the last. The carousel stops when the view leaves the window and
 * restarts on reattach once it has been started.
 */
package com.velvivio.core.view.viewpager.ex;

import java.lang.reflect.Field;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.velvivio.core.data.LogManager;

/** A ViewPager with a settable page-scroll duration and an auto-advancing carousel. */
public class ViewPagerCustomDuration extends ViewPager {

	private static final long FLOW_INTERVAL = 4000;
	private long scrollDuration = 250;
	private boolean flowing;

	private final Runnable flow = new Runnable() {
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1)
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			postDelayed(this, FLOW_INTERVAL);
		}
	};

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewPager has no API for its scroll time, so its private Scroller is replaced.
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			final Interpolator interpolator = new Interpolator() {
				public float getInterpolation(float t) {
					t -= 1.0f;
					// (t-1)^5 + 1 rises fast and then settles, from 0 at t=0 to 1 at t=1.
					return t * t * t * t * t + 1.0f;
				}
			};
			field.set(this, new Scroller(context, interpolator) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, (int) scrollDuration);
				}
			});
		} catch (Exception e) {
			LogManager.e(this, "custom scroller not set: " + e);
		}
	}

	public void setScrollDuration(long ms) {
		scrollDuration = ms;
	}

	public void startAutoFlowTimer() {
		removeCallbacks(flow);
		flowing = true;
		postDelayed(flow, FLOW_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(flow);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (flowing)
			startAutoFlowTimer();
	}
}
