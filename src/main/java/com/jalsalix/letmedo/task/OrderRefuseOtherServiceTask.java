/*
 * Sends a refusal for one order taken from a pushed message. On success it shows a toast, updates
 * the stored order message log and redraws the notification list. handleMsg reads only the order
 * id from the MessageContent and takes the token from the cached account's login user bean, then
 * posts the request. handlerBack acts on the server's ret code and sends any nonzero value to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.orders.MsgNotificationListAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderRequireRefuseOtherServiceRequest;
import com.jalsalix.letmedo.client.response.order.OrderRequireRefuseOtherServiceResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;

public class OrderRefuseOtherServiceTask
		implements
		MsgNetHandler<OrderRequireRefuseOtherServiceResponse> {

	private Context context;
	private MsgNotificationListAdapter adapter;
	private MessageContent pushOrderInfo;

	public OrderRefuseOtherServiceTask(Context context,MessageContent pushOrderInfo,MsgNotificationListAdapter adapter) {
		this.context = context;
		this.pushOrderInfo = pushOrderInfo;
		this.adapter = adapter;
	}

	@Override
	public OrderRequireRefuseOtherServiceResponse handleMsg()
			throws Exception {
		OrderRequireRefuseOtherServiceResponse orderRefuseOtherServiceResponse = new OrderRequireRefuseOtherServiceResponse();
		OrderRequireRefuseOtherServiceRequest request = new OrderRequireRefuseOtherServiceRequest();
		request.setOrderId(pushOrderInfo .getOrderId());
		// The token is read through the account data's login user bean, not through
		// CacheManager.getToken, so account data must already be loaded in CacheManager before
		// this runs.
		request.setToken(CacheManager.getInstance().getAccountData().getLoginUserBean().getToken());
		orderRefuseOtherServiceResponse = new LetMeDoClient().doPost(request);
		return orderRefuseOtherServiceResponse;
	}

	@Override
	public void handlerBack(OrderRequireRefuseOtherServiceResponse t) {
		GsonUtil.printJson(t);
		if (t.getRet() == 0) {
			ToastUtil.toast(context.getString(R.string.operation_success));
			// 更新消息记录并刷新UI
			DBUtil.updateOrderLogMsgData();
			// The adapter is refreshed only after the database update, so the list redraws against
			// the new message state.
			adapter.notifyDataSetChanged();
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}

}
