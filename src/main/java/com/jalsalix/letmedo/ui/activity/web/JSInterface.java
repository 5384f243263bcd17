/*
 * Pushes values from Java into the page by loading javascript: URLs on the held WebView, which
 * call the page functions setImagePath, setStatus and confirmOK. One JSConfirmOrCancelListener is
 * built per instance, bound to it, and handed out by getJsConfirmOrCancelListener.
 */
package com.jalsalix.letmedo.ui.activity.web;

import android.webkit.WebView;

import com.jalsalix.letmedo.listener.JSConfirmOrCancelListener;
import com.velvivio.core.data.LogManager;

public class JSInterface {
	
	private JSConfirmOrCancelListener jsConfirmOrCancelListener = null;
	private WebView webView = null;

	public JSInterface(WebView webView) {
		this.webView = webView;
		this.jsConfirmOrCancelListener = new JSConfirmOrCancelListener(this);
	}

	public void setImagePath(String imagePath) {
		LogManager.e(JSInterface.this, imagePath);
		// escape so the path cannot break out of the JavaScript string literal
		String escapedPath = imagePath == null ? null : imagePath.replace("\\", "\\\\").replace("'", "\\'");
		this.webView.loadUrl("javascript:setImagePath('" + escapedPath + "')");
	}
	
	public void setStatus(boolean success) {
		// The boolean is written into the script as the literal true or false.
		this.webView.loadUrl("javascript:setStatus(" + success + ")");
	}
	

	
	public void confirm(int type) {
		LogManager.e(this, "type:" + type);
		this.webView.loadUrl("javascript:confirmOK(" + type + ")");
	}

	/**
	 * @param type 确认框类型
	 */
	public JSConfirmOrCancelListener getJsConfirmOrCancelListener(int type) {
		// The same listener is returned on every call, so the type from the latest call applies to
		// every holder.
		this.jsConfirmOrCancelListener.setType(type);
		return this.jsConfirmOrCancelListener;
	}

}
