/*
 * Submits a refund application with an amount and a reason for one order, then closes the calling
 * screen on success. handleMsg builds the request from the constructor values and the cached
 * token, posts it, prints it and returns the response. On ret 0, handlerBack shows a toast and
 * finishes with RESULT_OK; it hands any other code to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderRequireApplyRefundRequest;
import com.jalsalix.letmedo.client.response.order.OrderRequireApplyRefundResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;

public class OrderApplyRefundTask implements
		MsgNetHandler<OrderRequireApplyRefundResponse> {

	private String orderId;
	/**
	 * The amount and the reason below are sent as given, with no parsing or range check here.
	 */
	private String drawbackAmount;
	private String drawbackReason;
	private Context context;

	public OrderApplyRefundTask(Context context, String orderId,
			String drawbackAmount, String drawbackReason) {
		this.context = context;
		this.orderId = orderId;
		this.drawbackAmount = drawbackAmount;
		this.drawbackReason = drawbackReason;

	}

	@Override
	public OrderRequireApplyRefundResponse handleMsg() throws Exception {
		OrderRequireApplyRefundRequest request = new OrderRequireApplyRefundRequest();

		OrderRequireApplyRefundResponse response = new OrderRequireApplyRefundResponse();
		request.setToken(CacheManager.getInstance().getToken());
		request.setOrderId(orderId);
		request.setDrawbackAmount(drawbackAmount);
		request.setDrawbackReason(drawbackReason);
		LetMeDoClient client = new LetMeDoClient();
		response = client.doPost(request);
		// print the request without the session token
		JsonObject printable = new Gson().toJsonTree(request).getAsJsonObject();
		printable.remove("token");
		GsonUtil.printJson(printable);
		return response;
	}

	@Override
	public void handlerBack(OrderRequireApplyRefundResponse t) {
		if (t.getRet() == 0) {

			// The toast uses the application context, but the lines after it cast context to
			// Activity, so callers must pass an Activity. RESULT_OK reaches the screen that
			// started this one for a result.
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(
					R.string.apply_successful));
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
