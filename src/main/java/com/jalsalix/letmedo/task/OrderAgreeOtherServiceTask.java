/*
 * Sends an agree request for the order named in a pushed message and, on success, refreshes the
 * list that shows it. handleMsg takes the order id from pushOrderInfo and the token from the
 * logged-in user in CacheManager, posts the request through LetMeDoClient and returns the
 * response. handlerBack receives a response of that type, treats ret 0 as success and passes any
 * other code to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.orders.MsgNotificationListAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderRequireAgreeOtherServiceRequest;
import com.jalsalix.letmedo.client.response.order.OrderRequireAgreeOtherServiceResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;

public class OrderAgreeOtherServiceTask implements
		MsgNetHandler<OrderRequireAgreeOtherServiceResponse> {
	private Context context;
	/**
	 * Only its order id is read here; the message object itself is not changed.
	 */
	private MessageContent pushOrderInfo;
	private MsgNotificationListAdapter adapter;

	public OrderAgreeOtherServiceTask(Context context,
			MessageContent pushOrderInfo,
			MsgNotificationListAdapter adapter) {
		this.context = context;
		this.pushOrderInfo = pushOrderInfo;
		this.adapter = adapter;
	}

	@Override
	public OrderRequireAgreeOtherServiceResponse handleMsg() throws Exception {
		OrderRequireAgreeOtherServiceResponse response = new OrderRequireAgreeOtherServiceResponse();
		OrderRequireAgreeOtherServiceRequest request = new OrderRequireAgreeOtherServiceRequest();
		request.setOrderId(pushOrderInfo.getOrderId());
		request.setToken(CacheManager.getInstance().getAccountData().getLoginUserBean()
				.getToken());
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderRequireAgreeOtherServiceResponse t) {
		// Prints the whole response before the ret code is checked, so failed replies are printed
		// too.
		GsonUtil.printJson(t);
		if (t.getRet() == 0) {
			ToastUtil.toast(context.getString(R.string.operation_success));
			// The local order message data is updated before the adapter is notified, so the
			// redrawn list reads the new state.
			DBUtil.updateOrderLogMsgData();
			adapter.notifyDataSetChanged();
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}
	
}
