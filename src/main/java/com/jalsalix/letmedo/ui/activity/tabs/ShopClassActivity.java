/*
 * Shows a category page in a pull-to-refresh WebView, loaded from a URL that carries the user's
 * cached latitude and longitude. onStart reloads the page the first time and again whenever at
 * least ten minutes have passed since the last timed reload. Each reload, whether from onStart, a
 * pull or the page's own callback, goes through onRefresh. onRefresh builds a fresh WebInterface
 * and WebConfig and starts loading.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.web.WebConfig;
import com.jalsalix.letmedo.ui.activity.web.WebInterface;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.view.pulltorefresh.extras.PullToRefreshBase;
import com.velvivio.core.view.pulltorefresh.extras.PullToRefreshWebView;

/**
 * 所有分类
 */
public class ShopClassActivity extends TabBaseActivity implements
		PullToRefreshBase.OnRefreshListener<WebView> {

	private PullToRefreshWebView pullToRefreshWebView;
	/**
	 * Time of the last timed reload, in whole seconds; 0 means the page has never been loaded.
	 */
	private long lastUpdateTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_class);
		addTitleBarListener(getString(R.string.shop_class));
		backView.setVisibility(View.INVISIBLE);
		titleBarRight.setVisibility(View.INVISIBLE);
		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.shop_class_web_view);
		pullToRefreshWebView.setOnRefreshListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Compares seconds: with a last load at 1000 s, a restart at 1599 s gives 599 and skips
		// the reload, while 1600 s gives 600 and reloads.
		if (lastUpdateTime == 0
				|| System.currentTimeMillis() / 1000 - lastUpdateTime >= 10 * 60) {// 10分钟自动夏拉刷新
			lastUpdateTime = System.currentTimeMillis() / 1000;
			// Only onStart updates lastUpdateTime, so manual pulls do not reset the ten-minute
			// window.
			onRefresh(pullToRefreshWebView);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// Gives the web bridge refreshPageListener, so a callback from the page leads back into
		// this method and reloads.
		WebInterface webInterface = new WebInterface(this,
				refreshPageListener);
		WebView webView = pullToRefreshWebView.getRefreshableView();
		config = new WebConfig(this, webView, null, null, false, webInterface);
		pullToRefreshWebView.countDown();
		GeoPointAddress addr = CacheManager.getInstance().getMyGeoPointAddr();
		// The query uses the cached geo address, so the categories follow the last stored
		// location.
		String url = Constants.HttpAddr.GOODS_CLASS + "?latitude="
				+ addr.getLat() + "&longitude=" + addr.getLng();
		LogManager.e(this, "======shouye=======" + url);
		config.start(url);
	}

	private WebConfig config;

	/**
	 * 刷新页面信息
	 */
	OnTaskCallBackListener<Boolean> refreshPageListener = new OnTaskCallBackListener<Boolean>() {
		public void taskCallBack(Boolean t) {
			ShopClassActivity.this.onRefresh(pullToRefreshWebView);
		};
	};

}
