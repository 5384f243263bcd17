/*
 * Shows a web page in a WebView whose URL arrives in a BaseJump under the "data5" extra. startPage
 * builds that URL from the cached location plus optional store ids and launches the screen;
 * onCreate and onNewIntent both pass the URL to WebConfig.start. Page titles come back through
 * taskCallBack, which sets the title bar and turns the right title button into a share button when
 * the web interface reports sharing.
 */
package com.jalsalix.letmedo.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.Share;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * 大家都在泡的店 Activity
 */
public class NearbyMerchantsWebViewActivity extends BaseActivity implements OnTaskCallBackListener<String> {
	private WebView web = null;
	private WebConfig config = null;
	private WebInterface webInterface = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_webview);
		addTitleBarListener("");
		titleBarRight.setVisibility(View.INVISIBLE);
		web = (WebView) this.findViewById(R.id.web_view);

		// 接收
		BaseJump baseJump = (BaseJump) getIntent().getSerializableExtra("data5");
		webInterface = new WebInterface(this);
		config = new WebConfig(this, web, this, null, false, webInterface);
		// Keeps the interface instance the config reports, so later share data and dialog checks
		// read that one.
		webInterface = config.getWebInterface();
		// Appending "" turns the stored URL value into its string form.
		config.start(baseJump.getMap().get(WebInterface.URL) + "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Dismisses an open dialog so it does not outlive the activity; any error here is
			// ignored.
			if (webInterface.getDialog() != null && webInterface.getDialog().isShowing()) {
				webInterface.getDialog().dismiss();
			}
		} catch (Exception e) {
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velvivio.core.message.OnTaskCallBackListener#taskCallBack(java.lang.Object
	 * )
	 */
	@Override
	public void taskCallBack(String title) {
		// Titles containing # are not shown, and a null title leaves the bar unchanged.
		if (title != null && !title.contains("#")) {
			titleBarMiddle.setText(title);
		}
		if (webInterface.isShare()) {
			titleBarRight.setVisibility(View.VISIBLE);
			accountView.setVisibility(View.INVISIBLE);
			menuView.setImageResource(R.drawable.share_text);
			menuView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Share.instance().show(NearbyMerchantsWebViewActivity.this, webInterface.getShareTitle(), webInterface.getShareContent(), webInterface.getShareLinkUrl(),
							webInterface.getShareImageUrl());

				}
			});
		}
	}

	/**
	 * @todo 启动大家都在泡的店
	 * @param context
	 */
	public static void startPage(Context context,String bkId,String lineStoreId) {
		Intent intent = new Intent(context, NearbyMerchantsWebViewActivity.class);
		GeoPointAddress geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr();
		// Example: with bkId "5" and an empty lineStoreId, the URL ends in
		// ?latitude=..&longitude=..&bkId=5.
		String url = Constants.HttpAddr.NEARBYMERCHANTS+"?latitude="+geoPointAddress.getLat()+"&longitude="+geoPointAddress.getLng();
		if(!StringUtil.isEmpty(bkId)){
			url = url+"&bkId="+bkId;
		}
		if(!StringUtil.isEmpty(lineStoreId)){
			url = url+"&lineStoreId="+lineStoreId;
		}
		BaseJump baseJump = new BaseJump();
		baseJump.getMap().put(WebInterface.URL, url);
		intent.putExtra("data5", baseJump);
		// CLEAR_TOP removes any activities above an existing instance of this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BaseJump baseJump = (BaseJump) intent.getSerializableExtra("data5");
	
		// Loads the new URL into the existing WebView through the same config.
		config.start(baseJump.getMap().get(WebInterface.URL) + "");
	}
}
