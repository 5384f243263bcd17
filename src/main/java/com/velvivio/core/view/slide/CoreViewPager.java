/*
 * Lets swiping be switched off: while gestureOn is false, both touch hooks return false without
 * reaching ViewPager, so drags are neither intercepted from children nor used to move pages.
 */
package com.velvivio.core.view.slide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose swipe paging can be turned off. */
public class CoreViewPager extends ViewPager {

	/**
	 * Starts true, so paging works until setGestureOn(false) is called.
	 */
	private boolean gestureOn = true;

	public CoreViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureOn(boolean gestureOn) {
		this.gestureOn = gestureOn;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gestureOn && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return gestureOn && super.onTouchEvent(ev);
	}
}
