/*
 * Sets up app-wide services when the process starts: Baidu Frontia, statistics and the Baidu map
 * SDK. It then records the app's version code in AppVersion, turns plugin debug mode off and fills
 * in the WeChat Pay settings.
 */
package com.jalsalix.letmedo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.jalsalix.letmedo.client.request.AppVersion;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SettingManager;
import com.velvivio.core.data.StatisticalManager;

import net.sourceforge.simcpux.WXPayBean;

public class BaseApplication extends CoreApplication {
	private static final Object TAG = BaseApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		FrontiaApplication.initFrontiaApplication(this);
		StatisticalManager.getInstance().startStatistic();
		SDKInitializer.initialize(this);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// The version code is stored as text, so 42 becomes "42". If the package lookup fails,
			// the value is left unset and the failure is only logged.
			AppVersion.getInstance().setVersionCode(info.versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			LogManager.e(this, "set versionCode failed");
		}
		// 开启/关闭插件调试模式
		SettingManager.getSetting().setDebug(false);
		
		setWXPay();
	}
	
	/**
	 * 配置weixinzhifu
	 * */
	private void setWXPay() {
		// Sets the API key, app ID and merchant ID on the shared WXPayBean instance while the
		// Application starts, before any activity is created.
		WXPayBean.getInstance().setApiKey("YOUR_WXPAY_API_KEY");
		WXPayBean.getInstance().setAppID("YOUR_WX_APP_ID");
		WXPayBean.getInstance().setMerchantID("YOUR_WXPAY_MERCHANT_ID");
	}
	
}
