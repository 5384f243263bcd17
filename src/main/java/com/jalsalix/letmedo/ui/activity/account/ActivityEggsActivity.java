/*
 * Loads a web page with a title, taking both from a serialized BaseJump extra or, without it, from
 * two plain string extras. The page is scaled to the screen width and gets a JavaScript bridge
 * named "Android". Through it, scripts read the cached token, open an order's detail screen, or
 * block and release a thread on a shared lock.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.jalsalix.letmedo.until.WebViewSetting;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.DisplayUtil;

public class ActivityEggsActivity extends BaseActivity{
	
	private String name ;
	private String url ;
	private WebView web ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.be_soft);
		web = (WebView) findViewById(R.id.web);
		Intent intent = getIntent();
		// A BaseJump under "data5" takes precedence; its map values are joined with "", so a
		// missing key gives the text "null" rather than a null reference.
		BaseJump jump = (BaseJump) getIntent().getSerializableExtra("data5");
		if(jump!=null){
			name  = jump.getMap().get("theme")+"";
			url  = jump.getMap().get("wapUrl")+"";
		}else{
			name = intent.getStringExtra("data");
			url = intent.getStringExtra("data2");
		}
		addTitleBarListener(name);
		titleBarRight.setVisibility(View.INVISIBLE);
		
		WebViewSetting.webViewSetting(web, true);
		// Scale percent relative to a 720-pixel-wide reference: a 1080-wide screen gives
		// 1080*100/720 = 150.
		int scale = (int) (DisplayUtil.getScreenWidth() * 100.0F / 720.0F);
		web.setInitialScale(scale);
		web.addJavascriptInterface(new WebAppInterface(this), "Android");
		LogManager.e(this, "url"+url);
		// A random parameter is appended, after '&' if the URL already has a '?', so each load
		// asks for a fresh page; for example "a.jsp?x=1" becomes "a.jsp?x=1&ran=0.42…".
		web.loadUrl(url+(url != null && url.contains("?") ? "&" : "?")+"ran="+Math.random());
		
	}
	
	
	public class WebAppInterface {

		/**
		 * lockInterface waits on this object and unlockInterface notifies it; notify wakes only
		 * one waiting thread.
		 */
		private Object lock = new Object();
		/** Instantiate the interface */
		public WebAppInterface(Context context) {
		}

		@JavascriptInterface
		public String getToken(){
			return CacheManager.getInstance().getToken();
		}
		
		@JavascriptInterface
		public String getScale(){
			return "0.6";
		}

		//订单详情
		@JavascriptInterface
		public void gotoOrderDetail(String orderId){
			BeBidDetailActivity.startPage(ActivityEggsActivity.this, orderId);
			// Closes this page once the detail screen has been started.
			finish();
		}
		
		@JavascriptInterface
		public void lockInterface() {
			synchronized (lock) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		@JavascriptInterface
		public void unlockInterface() {
			synchronized (lock) {
				try {
					lock.notify();
				} catch (Exception e) {
					LogManager.e(this, "unlockInterface error:" + e.getMessage());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		setVisible(false);
		super.onDestroy();
	}
	
}
