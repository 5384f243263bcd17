/*
 * Prepares a WebView and loads a URL into it; the constructor must run before start. The
 * constructor applies WebViewSetting with the zoom flag, exposes webInterface to page scripts as
 * "Android", and installs a WebViewClient. start resolves relative addresses, and loadUrl adds a
 * random "ran" parameter, plus the token for logged-in users on UPDATE_PREFIX addresses. The
 * client keeps two hosts in the view, sends other links out, reports titles and error codes to the
 * two optional listeners, and finishes a TransparentWebViewActivity host on error.
 */
package com.jalsalix.letmedo.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.WebViewSetting;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ContextUtil;

/**
 *
 * WEB页面设置
 *
 */
public class WebConfig {
	public static final String URL = "url";
	private WebView web;
	private OnTaskCallBackListener<String> taskCallBackListener;
	private Context context;
	private WebInterface webInterface;
	/**
	 * May be null. It gets 0 after each finished page and the WebView error code on failure.
	 */
	private OnTaskCallBackListener<Integer> errorCallBack;
	
	private String url;
	private boolean supportZoom = false;
	
	
	public WebConfig(Context context, WebView web,
			OnTaskCallBackListener<String> taskCallBackListener, OnTaskCallBackListener<Integer> errorCallBack,boolean supportZoom,WebInterface webInterface) {
		this.supportZoom = supportZoom;
		this.web = web;
		this.taskCallBackListener = taskCallBackListener;
		this.context = context;
		this.errorCallBack = errorCallBack;
		this.webInterface = webInterface;
		webViewConfig();
	}

	public void start(String url) {
		if (url != null) {
			// The checks use contains, not startsWith. For example, "help.html" becomes
			// UPDATE_PREFIX + "help.html". A null argument keeps the previously set url.
			if (!(url.contains("http://") || url.contains("https://") || url.contains("file:///")) ) {
				this.url = Constants.HttpAddr.UPDATE_PREFIX + url;
			}else{
				this.url = url;
			}
		}
		loadUrl();
	}
	/**
	 * 加载URL
	 */
	private void loadUrl() {
		// If url was never set, the exception this raises is caught and printed, and nothing
		// loads.
		try {
			LogManager.e(this,"URL::::"+url);
			// The token is added only for logged-in users and only to addresses under
			// UPDATE_PREFIX.
			if (CacheManager.getInstance().getAccountData().isLogin()
					&& url.startsWith(Constants.HttpAddr.UPDATE_PREFIX)) {
				// The separator depends on an existing query. For example, "a?x=1" becomes
				// "a?x=1&ran=0.42…" and "a" becomes "a?ran=0.42…", so each load asks for a
				// different URL.
				if (url.contains("?")) {

					String urlTemp = url + "&ran="
							+ Math.random() + "&token="
							+ CacheManager.getInstance().getToken();
					web.loadUrl(urlTemp);
				} else {
					String urlTemp = url + "?ran="
							+ Math.random() + "&token="
							+ CacheManager.getInstance().getToken();
					web.loadUrl(urlTemp);
				}
			} else {
				if (url.contains("?")) {
					String urlTemp = url + "&ran="
							+ Math.random();
					web.loadUrl(urlTemp);
				} else {
					String urlTemp = url + "?ran="
							+ Math.random();
					web.loadUrl(urlTemp);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void webViewConfig() {
		WebViewSetting.webViewSetting(web,supportZoom);
		
		LogManager.e(this, "supportZoom:"+supportZoom);
		
		web.addJavascriptInterface(webInterface, "Android");
		// The framework will not save or restore this view's state.
		web.setSaveEnabled(false);
		web.setWebViewClient(new WebViewClient() {
			// Only the app's own hosts open in this view, which carries the bridge; any other page
			// opens in the browser.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String host = Uri.parse(url).getHost();
				// A URL with no host stays in the view too; returning false lets the WebView load
				// it itself.
				if (host == null || host.equals(Uri.parse(Constants.HttpAddr.UPDATE_PREFIX).getHost())
						|| host.equals(Uri.parse(Constants.HttpAddr.STATIC_PAGE).getHost())) {
					return false;
				}
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (taskCallBackListener != null) {
					String title = view.getTitle();
					taskCallBackListener.taskCallBack(title);
				}
				if (errorCallBack != null) {
					// 0 marks a successful load.
					errorCallBack.taskCallBack(0);
				}
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (errorCallBack != null) {
					errorCallBack.taskCallBack(errorCode);
				}
				// Only a transparent host is closed on error; NormalWebViewActivity stays open on
				// the failed page.
				if (ContextUtil.getActivity(context) instanceof TransparentWebViewActivity) {
					ContextUtil.finish(context);
				}
			}
		});
	}

	public WebInterface getWebInterface() {
		return webInterface;
	}

}
