/*
 * Request and response pair for one bid decision. handleMsg sends the order id and service id
 * taken from the pushed MessageContent, with the token read at send time, and handlerBack acts on
 * the reply. A ret other than 0 is passed to ClientResponseValidate. Exceptions from the request
 * are swallowed, so the caller then sees nothing.
 */
package com.jalsalix.letmedo.task.orders;

import android.content.Context;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.orders.MsgNotificationListAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderConfirmForServiceRobRequest;
import com.jalsalix.letmedo.client.response.order.OrderConfirmForServiceRobResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;

/**
 * The requirer accepts a service provider's bid on the order. On success it updates the stored order log and refreshes the message list, or reloads the
 * calling order page when there is no list.
 */
public class OrderConfirmTask implements MsgNetHandler<OrderConfirmForServiceRobResponse> {

	private Context context;
	private MessageContent pushOrderInfo;
	private MsgNotificationListAdapter adapter;

	/**
	 * adapter may be null; pushOrderInfo must not be, because handleMsg reads both ids from it.
	 */
	public OrderConfirmTask(Context context, MessageContent pushOrderInfo, MsgNotificationListAdapter adapter) {
		this.context = context;
		this.pushOrderInfo = pushOrderInfo;
		this.adapter = adapter;
	}

	@Override
	public OrderConfirmForServiceRobResponse handleMsg() throws Exception {
		OrderConfirmForServiceRobRequest request = new OrderConfirmForServiceRobRequest();
		request.setOrderId(pushOrderInfo.getOrderId());
		request.setServiceId(pushOrderInfo.getServiceId());
		request.setToken(CacheManager.getInstance().getToken());
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(OrderConfirmForServiceRobResponse t) {
		// Logs the whole response as JSON before any branching.
		GsonUtil.printJson(t);
		if (t.getRet() == 0) {
			ToastUtil.toast(context.getString(R.string.operation_success));
			DBUtil.updateOrderLogMsgData();
			// A null adapter means the task was started outside the message list; if the context
			// is also not a BaseActivity, nothing is refreshed at all.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else if (context instanceof BaseActivity) {
				((BaseActivity) context).retry();
			}
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {

	}
}
