// Stand-in for the Alipay SDK demo helper: no Alipay service, so pay() pays nothing (the order stays unpaid on the server).
package com.alipay.sdk.pay.demo;

import android.content.Context;
import android.util.Log;

public class AliPay {

	public AliPay(Context context) {
	}

	public void pay(String outTradeNo, String subject, String body, String price, String notifyUrl) {
		Log.d("AliPay", "not paid: " + outTradeNo + " " + price);
	}
}
