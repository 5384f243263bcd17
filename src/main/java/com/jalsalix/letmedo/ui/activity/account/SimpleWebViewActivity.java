/*
 * Shows one web page in a WebView, taking the title bar text from the "data" intent extra and the
 * URL from "data2". Before loading, it applies the shared WebView settings and registers a
 * JavaScript bridge named "Android". Through that bridge, page scripts can read the cached user
 * token with getToken.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.WebViewSetting;

public class SimpleWebViewActivity extends BaseActivity {
    /** 展示网页内容的控件 */
    private WebView web;

    /**
     * 此接口用于JS调用
     **/
    public class WebAppInterface {

        /**
         * The context argument is accepted but not stored.
         */
        public WebAppInterface(Context context) {
        }

        /** 获取应用用户令牌 **/
        @JavascriptInterface
        public String getToken() {
            // Returns whatever token the CacheManager singleton currently holds.
            return CacheManager.getInstance().getToken();
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.be_soft);
        
        web = (WebView) findViewById(R.id.web);
        Intent intent = getIntent();
        String title = intent.getStringExtra("data");
        addTitleBarListener(title);
		titleBarRight.setVisibility(View.INVISIBLE);
		
        // Settings are applied before the bridge is added and the URL is loaded, so they already
        // hold for the first page.
        WebViewSetting.webViewSetting(web);
        // Scripts reach this object as window.Android and can call only its @JavascriptInterface
        // methods.
        web.addJavascriptInterface(new WebAppInterface(this), "Android");
        // 加载地址
        String url = intent.getStringExtra("data2");
        web.loadUrl(url);

    }

}
