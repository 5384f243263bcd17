package com.jalsalix.letmedo;

import android.content.Context;
import android.util.AttributeSet;

import com.velvivio.core.view.NoScrollListView;

/**
 * A list that shows all its rows (no own scrolling), for use inside a scroll view.
 */
public class MyListView extends NoScrollListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
