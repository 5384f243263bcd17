// Stand-in for the WeChat SDK's WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			// No WeChat app to hand the request to: nothing is paid.
			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
