/*
 * Agrees to refund one order after the user enters a password. handleMsg hashes that password with
 * MD5Util, adds the cached token and the order id, and posts the request. When ret is 0,
 * handlerBack shows a success toast, returns RESULT_OK to the calling screen and closes it.
 * Otherwise it passes the response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderServiceAgreeRefundRequest;
import com.jalsalix.letmedo.client.response.order.OrderServiceAgreeRefundResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.io.MD5Util;

/**
 * 同意退款
 * 
 */
public class OrderServiceAgreeRefundTask implements
		MsgNetHandler<OrderServiceAgreeRefundResponse> {

	private Context context;
	private String orderId;
	private String password;

	public OrderServiceAgreeRefundTask(Context context, String orderId,String password) {
		this.context = context;
		this.orderId = orderId;
		this.password = password;
	}

	@Override
	public OrderServiceAgreeRefundResponse handleMsg() throws Exception {
		OrderServiceAgreeRefundRequest request = new OrderServiceAgreeRefundRequest();
		OrderServiceAgreeRefundResponse response = new OrderServiceAgreeRefundResponse();
		request.setToken(CacheManager.getInstance().getToken());
		request.setOrderId(orderId);
		// The request carries the MD5 string of the entered password rather than the text itself.
		request.setPassword(MD5Util.getMD5Str(password));
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderServiceAgreeRefundResponse t) {
		if (t.getRet() == 0) {
			// The toast text comes from the global application context, but setResult and finish
			// below need the stored context to be an Activity. setResult is called before finish
			// so that the caller receives RESULT_OK.
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.refund_successful));
			Intent intent = new Intent();
			((Activity) context).setResult(Activity.RESULT_OK);
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}

}
