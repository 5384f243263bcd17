package com.velvivio.core.view;

import android.view.View;

public class ViewUtil {

	/** The view's direct parent. */
	public static View getParentView(View view) {
		return (View) view.getParent();
	}
}
