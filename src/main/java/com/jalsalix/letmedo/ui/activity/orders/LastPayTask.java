/*
 * Posts a delivery update for one order and reports success to a callback given at construction.
 * handleMsg fills the request with the stored order id and the token held by CacheManager, then
 * posts it with a new LetMeDoClient; handlerBack checks the ret code of a response.
 */
package com.jalsalix.letmedo.ui.activity.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderUpdateDeliveryRequest;
import com.jalsalix.letmedo.client.response.order.OrderUpdateDeliveryResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

public class LastPayTask implements MsgNetHandler<OrderUpdateDeliveryResponse>{

	private OnTaskCallBackListener<Boolean> callback;
	private String orderId;
	public LastPayTask(String orderId,OnTaskCallBackListener<Boolean> callback)
	{
		this.orderId=orderId;
		this.callback=callback;
	}
	@Override
	public OrderUpdateDeliveryResponse handleMsg() throws Exception {
		OrderUpdateDeliveryRequest request = new OrderUpdateDeliveryRequest();
		request.setOrderId(orderId);
		request.setToken(CacheManager.getInstance().getToken());
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerException(MsgException e) {}

	@Override
	public void handlerBack(OrderUpdateDeliveryResponse result) {
		// Only ret 0 reaches the callback, always with true; any other code goes to
		// ClientResponseValidate and the callback is not invoked.
		if((result.getRet() == 0)){
			callback.taskCallBack(true);
		}else
			ClientResponseValidate.validate(result);
		
	}

}
