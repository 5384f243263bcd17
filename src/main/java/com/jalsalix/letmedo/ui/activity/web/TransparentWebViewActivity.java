/*
 * Loads a web page with the title bar hidden and the WebView background transparent. The URL comes
 * from a BaseJump under the "data5" extra and goes to WebConfig with zoom off and no error
 * callback. On a load error, WebConfig finishes this activity. taskCallBack handles the title and
 * share button the same way as NormalWebViewActivity.
 */
package com.jalsalix.letmedo.ui.activity.web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.until.Share;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 *
 * 代表透明的内嵌的页面构造，隐藏标题栏并将WebView的背景色设置为透明色
 *
 */
public class TransparentWebViewActivity extends BaseActivity implements OnTaskCallBackListener<String>{
	
	private WebInterface webInterface;
	private WebView web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.normal_webview);
		addTitleBarListener("");
		// Because the whole title bar is GONE, the title and share button set in taskCallBack stay
		// invisible.
		titleBarParent.setVisibility(View.GONE);
		web = (WebView)findViewById(R.id.web_view);
		web.setBackgroundColor(Color.TRANSPARENT);
		BaseJump jump = (BaseJump) this.getIntent().getSerializableExtra("data5");
		webInterface = new WebInterface(this);
		@SuppressWarnings("unchecked")
		WebConfig config = new WebConfig(this, web, this, null ,false ,webInterface);
		// A missing URL becomes the text "null", which start treats as a relative address.
		String url = jump.getMap().get(WebInterface.URL)+"";
		config.start(url);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Exceptions while dismissing are ignored, so teardown is not interrupted.
			if (webInterface.getDialog() != null && webInterface.getDialog().isShowing()) {
				webInterface.getDialog().dismiss();
			}
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void taskCallBack(String title) {
		if(title!=null && !title.contains("#")){
			titleBarMiddle.setText("" + title);
		}
		if (webInterface.isShare()) {
			titleBarRight.setVisibility(View.VISIBLE);
			accountView.setVisibility(View.INVISIBLE);
			menuView.setImageResource(R.drawable.share_text);
			menuView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Share.instance().show(TransparentWebViewActivity.this, webInterface.getShareTitle(), webInterface.getShareContent(), webInterface.getShareLinkUrl(), webInterface.getShareImageUrl());
				}
			});
		}
	}
	

}
