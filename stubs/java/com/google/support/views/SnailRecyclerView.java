// Stand-in for the SnailRecyclerView list widget: a plain RecyclerView.
package com.google.support.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SnailRecyclerView extends RecyclerView {

	public SnailRecyclerView(Context context) {
		super(context);
	}

	public SnailRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SnailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
