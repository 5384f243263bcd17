/*
 * Sends the service side's four evaluation values for an order, together with the user who
 * published it, and then closes the screen. handleMsg fills the request from the constructor
 * fields and the logged-in user's token, posts it, writes a debug log of the request and returns
 * the response. handlerBack shows a toast and finishes on ret 0, and passes other codes to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderEvalByServiceRequest;
import com.jalsalix.letmedo.client.response.order.OrderEvalByServiceResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

public class OrderEvalByServiceTask implements
		MsgNetHandler<OrderEvalByServiceResponse> {

	private String orderId;
	private String publicUserId;
	/**
	 * The four values map in order to eval1 through eval4 of the request, each sent as given.
	 */
	private String eval1;
	private String eval2;
	private String eval3;
	private String eval4;

	private Context context;

	public OrderEvalByServiceTask(Context context, String orderId,
			String publicUserId, String eval1, String eval2, String eval3,
			String eval4) {
		this.context = context;
		this.orderId = orderId;
		this.publicUserId = publicUserId;
		this.eval1 = eval1;
		this.eval2 = eval2;
		this.eval3 = eval3;
		this.eval4 = eval4;
	}

	@Override
	public OrderEvalByServiceResponse handleMsg() throws Exception {
		OrderEvalByServiceRequest request = new OrderEvalByServiceRequest();

		OrderEvalByServiceResponse response = new OrderEvalByServiceResponse();

		request.setToken(CacheManager.getInstance().getAccountData().getLoginUserBean()
				.getToken());
		request.setOrderId(orderId);
		request.setPublicUserId(publicUserId);
		request.setEval1(eval1);
		request.setEval2(eval2);
		request.setEval3(eval3);
		request.setEval4(eval4);
		LetMeDoClient client = new LetMeDoClient();

		response = client.doPost(request);

		// The log is written only after doPost returns. The Gson tree is a separate structure, so
		// removing a key from it does not alter request.
		Gson gson = new Gson();
		// log the request without the session token
		JsonObject printable = gson.toJsonTree(request).getAsJsonObject();
		printable.remove("token");
		LogManager.d(this, "request:" + printable.toString());
		return response;
	}

	@Override
	public void handlerBack(OrderEvalByServiceResponse t) {
		if (t.getRet() == 0) {
			// As in the requirer evaluation task, finish is called without setResult, so the
			// caller sees RESULT_CANCELED.
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.operation_success));
			((Activity) context).finish();
		} else {

			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

}
