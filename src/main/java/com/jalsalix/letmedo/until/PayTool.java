/*
 * Builds a WeChat Pay PayReq from the prepay fields in the server response and sends it through
 * the WeChat SDK, after registering the app id. The prepay, merchant and nonce values are copied
 * from WeiXinPay, and the timestamp is generated locally.
 */
package com.jalsalix.letmedo.until;

import android.content.Context;

import com.jalsalix.letmedo.client.bean.order.WeiXinPay;
import com.jalsalix.letmedo.client.response.order.OrderWeixinPayResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付类工具
 *
 */
public class PayTool {
	
	/**
	 * 弹出微信支付信息
	 * @param context
	 * @param response
	 */
	public static void startWeixinPay(Context context , OrderWeixinPayResponse response) {
		
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		WeiXinPay weiXinPay = response.getWeixinPay();
		// 将该app注册到微信
		msgApi.registerApp(weiXinPay.getAppId());
		PayReq req = new PayReq();
		req.appId = weiXinPay.getAppId() ;
		req.partnerId = weiXinPay.getMchId() ;
		req.prepayId = weiXinPay.getPrepayId() ;
		// Fixed package value that WeChat app payment expects for this request type.
		req.packageValue = "Sign=WXPay" ;
		req.nonceStr = weiXinPay.getNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());
		msgApi.sendReq(req);
	}
	
	private static long genTimeStamp() {
		// Seconds since the epoch; integer division drops the milliseconds, so 1500000000999 ms
		// becomes 1500000000.
		return System.currentTimeMillis() / 1000 ;
	}

}
