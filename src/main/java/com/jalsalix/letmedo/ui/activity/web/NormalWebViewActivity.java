/*
 * Shows a web page inside the app's title-bar activity. The URL and an optional zoom flag come
 * from a BaseJump passed under the "data5" extra. onCreate joins a JSInterface to a WebInterface
 * and hands both to WebConfig, which loads the page and sends each finished page's title back to
 * taskCallBack. taskCallBack sets the title and shows a share button while the WebInterface
 * reports sharing on. In onActivityResult, an image from PhotoSelect is uploaded and its server
 * path is passed to the page, and a pending file-chooser request from the page gets the chosen
 * Uri.
 */
package com.jalsalix.letmedo.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.goods.UploadGoodsImageTask;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PhotoSelect;
import com.jalsalix.letmedo.until.Share;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

import java.util.List;

public class NormalWebViewActivity extends BaseActivity implements
		OnTaskCallBackListener<String> {
	private WebView webView;

	private WebInterface webInterface;

	private PhotoSelect photoSelect;
	/**
	 * Set by the page's file chooser in interactive and cleared after one delivery in
	 * onActivityResult, so each chooser request is answered once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private JSInterface jsInterface;

	/**
	 * Only the first returned entry is used, prefixed with GOODS_UPLOAD; for example ["a.jpg"]
	 * gives GOODS_UPLOAD + "a.jpg". A null or empty list sends nothing to the page.
	 */
	OnTaskCallBackListener<List<String>> uploadSuccessListener = new OnTaskCallBackListener<List<String>>() {

		@Override
		public void taskCallBack(List<String> t) {
			if (t != null && t.size() > 0) {
				String path = Constants.HttpAddr.GOODS_UPLOAD + t.get(0);
				jsInterface.setImagePath(path);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.normal_webview);
		addTitleBarListener("");
		titleBarRight.setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.web_view);
		// Created before any upload can finish, because uploadSuccessListener calls into it.
		jsInterface = new JSInterface(webView);
		// The launching intent must carry a BaseJump under "data5", as both startPage methods put
		// one; its map supplies the URL and the zoom flag.
		BaseJump jump = (BaseJump) this.getIntent().getSerializableExtra("data5");
		webInterface = new WebInterface(this);
		webInterface.setJSInterface(jsInterface);
		Object supportZoomObj = jump.getMap().get("data");// 跳转参数data为true时允许用户缩放页面
		boolean supportZoom = false;
		// With no "data" entry zoom stays off; a present value must be a Boolean for this cast to
		// succeed.
		if(supportZoomObj!=null){
			supportZoom = (Boolean) supportZoomObj;
		}
		LogManager.e(this,"supportZoomObj:"+supportZoomObj+" supportZoom:"+supportZoom);
		// This activity is the title listener, and the null error callback means load error codes
		// are not reported here.
		WebConfig config = new WebConfig(this, webView,
				(OnTaskCallBackListener<String>) this, null,supportZoom,
				webInterface);
		// Appending "" turns a missing URL into the text "null", which start treats as relative
		// and puts after UPDATE_PREFIX.
		String url = jump.getMap().get(WebInterface.URL)+"";
		config.start(url);
		// onActivityResult and onDestroy both use photoSelect, so it must be set here.
		photoSelect = new PhotoSelect(this);
		interactive();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from checking or dismissing the dialog is swallowed, so deletePhotos below
		// still runs.
		try {
			if (webInterface.getDialog() != null && webInterface.getDialog().isShowing()) {
				webInterface.getDialog().dismiss();
			}
		} catch (Exception e) {
			
		}
		photoSelect.deletePhotos();
	}
	
	/**
	 * WebViewClient
	 */
	@Override
	public void taskCallBack(String t) {
		// A null title or one containing '#' leaves the previous title in place.
		if(t!=null && !t.contains("#")){
			titleBarMiddle.setText("" + t);
		}
		// Runs again on every finished page; the click handler reads the share fields from
		// webInterface at click time, so it shares the latest values. Nothing here hides the
		// button if a later page turns sharing off.
		if (webInterface.isShare()) {
			titleBarRight.setVisibility(View.VISIBLE);
			accountView.setVisibility(View.INVISIBLE);
			menuView.setImageResource(R.drawable.share_text);
			menuView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Share.instance().show(NormalWebViewActivity.this, webInterface.getShareTitle(), webInterface.getShareContent(), webInterface.getShareLinkUrl(), webInterface.getShareImageUrl());
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes first to PhotoSelect with the output size from webInterface. If it
		// produces a path, the image is sent through MsgService as an UploadGoodsImageTask with a
		// DialogPlug, and the result arrives in uploadSuccessListener.
		photoSelect.photoSelected(requestCode, resultCode, data,
				new OnTaskCallBackListener<String>() {
					@Override
					public void taskCallBack(String path) {
						Jack jack = new Jack();
						jack.addPlug(new DialogPlug(NormalWebViewActivity.this));
						Msg msg = new Msg(new MsgThrough(
								NormalWebViewActivity.this, jack));
						MsgService
								.sendMsg(
										msg,
										new UploadGoodsImageTask(
												NormalWebViewActivity.this,
												path,
												uploadSuccessListener,webInterface.getOutputX()));
					}
				},webInterface.getOutputX(),webInterface.getOutputY());
		if (mUploadMessage != null) {
			// Null is passed when the picker is cancelled or returns no data, so the page still
			// gets its one answer.
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			mUploadMessage.onReceiveValue(result);
	        mUploadMessage = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void interactive() {
		// 网页中选择文件时打开系统选择器，结果在onActivityResult中回传
		webView.setWebChromeClient(new WebChromeClient(){
	        // Older WebView versions call these openFileChooser overloads by name. All use request
	        // code 2011, and onActivityResult answers the stored callback whatever the request
	        // code is.
	        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	        	mUploadMessage = uploadMsg;
	            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	            i.addCategory(Intent.CATEGORY_OPENABLE);
	            i.setType("image/*");
	            startActivityForResult(Intent.createChooser(i, "图片选择"), 2011);
	        }
	        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	        	mUploadMessage = uploadMsg;
	            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	            i.addCategory(Intent.CATEGORY_OPENABLE);
	            i.setType("image/*");
	            startActivityForResult(Intent.createChooser(i, "图片选择"), 2011);

	        }
	        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	        	mUploadMessage = uploadMsg;
	            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	            i.addCategory(Intent.CATEGORY_OPENABLE);
	            // Unlike the other two overloads, this one allows any file type.
	            i.setType("*/*");
	            startActivityForResult(Intent.createChooser(i, "图片选择"), 2011);
	        }
			
		
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 启动web页
	 * @param context 上下文
	 * @param url WEB地址
	 */
	public static void startPage(Context context,String url){
		// No "data" entry is put here, so zoom stays off.
		Intent intent = new Intent(context, NormalWebViewActivity.class);
		BaseJump jump = new BaseJump();
		jump.getMap().put(WebInterface.URL, url);
		intent.putExtra("data5", jump);
		context.startActivity(intent);
	}
	
	/**
	 * 启动web页
	 * @param context 上下文
	 * @param url WEB地址
	 * @param supportzoom 是否支持缩放
	 */
	public static void startPage(Context context,String url,boolean supportzoom){
		Intent intent = new Intent(context, NormalWebViewActivity.class);
		BaseJump jump = new BaseJump();
		jump.getMap().put(WebInterface.URL, url);
		// Stored as a Boolean to match the cast in onCreate.
		jump.getMap().put("data", supportzoom);
		intent.putExtra("data5", jump);
		context.startActivity(intent);
	}

}
