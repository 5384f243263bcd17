/*
 * A ViewPager subclass that adds no behaviour and only passes the layout constructor through.
 */
package com.jalsalix.letmedo.ui.views.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the grab-order pages.
 */
public class GrabViewPager extends ViewPager {

	public GrabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
