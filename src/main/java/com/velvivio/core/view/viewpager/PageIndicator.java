package com.velvivio.core.view.viewpager;

import android.support.v4.view.ViewPager;

/** An indicator of a ViewPager's current page. */
public interface PageIndicator {

	void setViewPager(ViewPager pager, int initialPosition);
}
