/*
 * Applies one set of WebView options shared across screens, and the one-argument form keeps zoom
 * off.
 */
package com.jalsalix.letmedo.until;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView通用设置
 */
public class WebViewSetting {

	public static void webViewSetting(WebView web) {
		webViewSetting(web, false);
	}

	/** JavaScript, DOM storage and default caching on; zoom controls only when supportZoom */
	public static void webViewSetting(WebView web, boolean supportZoom) {
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Lays the page out at its own viewport width, then zooms out so it fits the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(supportZoom);
		settings.setBuiltInZoomControls(supportZoom);
		// Pinch zoom may be on, but the on-screen zoom buttons stay hidden.
		settings.setDisplayZoomControls(false);
	}
}
