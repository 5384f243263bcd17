package com.velvivio.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that over-scrolls ("bounces") at its ends. */
public class BounceView extends ScrollView {

	public BounceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}
}
