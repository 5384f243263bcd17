/*
 * Hosts a WebView in the pull-to-refresh base and allows a pull only while the page sits at its
 * top; countDown ends the refresh 1.5 s later.
 */
package com.velvivio.core.view.pulltorefresh.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A pull-to-refresh WebView; countDown() ends the refresh by itself after a short delay. */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	private static final long REFRESH_TIME = 1500;

	private final Runnable complete = new Runnable() {
		public void run() {
			onRefreshComplete();
		}
	};

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return new WebView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return refreshableView.getScrollY() == 0;
	}

	public void countDown() {
		// Any pending completion is dropped first, so repeated calls restart the delay instead of
		// ending the refresh twice.
		removeCallbacks(complete);
		postDelayed(complete, REFRESH_TIME);
	}
}
