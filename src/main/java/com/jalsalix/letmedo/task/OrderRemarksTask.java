/*
 * Saves a remark for one order. handleMsg posts the cached token, the order id and the remark
 * text, and handlerBack hands the response to the caller's listener.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderRemarkRequest;
import com.jalsalix.letmedo.client.response.order.OrderRemarkResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

public class OrderRemarksTask implements
		MsgNetHandler<OrderRemarkResponse> {

	private Context context;
	private String orderId;
	private String remark;
	private OnTaskCallBackListener<OrderRemarkResponse> callBackListener;

	/**
	 * The listener is required, because handlerBack calls it without a null check.
	 */
	public OrderRemarksTask(Context context, String orderId, String remark,OnTaskCallBackListener<OrderRemarkResponse> callBackListener) {
		this.context = context;
		this.orderId = orderId;
		this.remark = remark;
		this.callBackListener=callBackListener;

	}

	@Override
	public OrderRemarkResponse handleMsg() throws Exception {

		OrderRemarkRequest request = new OrderRemarkRequest();
		request.setToken(CacheManager.getInstance().getToken());
		request.setOrderId(orderId);
		request.setRemark(remark);
		// The request, including the remark text, is printed through GsonUtil before it is sent.
		GsonUtil.printJson(request);

		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(OrderRemarkResponse t) {
		// The listener runs before the ret check, so it receives failed responses too and must
		// test getRet itself. ClientResponseValidate is applied afterwards, and only for a nonzero
		// ret.
		callBackListener.taskCallBack(t);
		if (t.getRet() != 0) {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}

}
