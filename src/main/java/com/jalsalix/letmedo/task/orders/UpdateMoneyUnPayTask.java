/*
 * Posts a new order price and service fee for an order and closes the calling screen on success.
 * handleMsg turns both decimal strings into whole hundredths, attaches the session token from
 * CacheManager and the order id, and sends the request through LetMeDoClient. handlerBack checks
 * the ret code: 0 shows the success message and finishes the activity with RESULT_OK, and any
 * other value is handed to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.orders;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderPriceAndFeeUpdateRequest;
import com.jalsalix.letmedo.client.response.order.OrderPriceAndFeeUpdateResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.math.Arith;

public class UpdateMoneyUnPayTask implements MsgNetHandler<OrderPriceAndFeeUpdateResponse> {	
	private String goodsPrice;
	private String brokerage;
	private String orderId;
	private Context context;
	private int type;
	private boolean isGoodsOrder;
	public UpdateMoneyUnPayTask(Context context,boolean isGoodsOrder,String goodsPrice,String brokerage,String orderId,int type) {
		this.goodsPrice = goodsPrice;
		this.brokerage = brokerage;
		this.orderId = orderId;
		this.context = context;
		this.isGoodsOrder = isGoodsOrder;
		this.type = type;
	}

	@Override
	public OrderPriceAndFeeUpdateResponse handleMsg() throws Exception {
		OrderPriceAndFeeUpdateRequest request = new OrderPriceAndFeeUpdateRequest();
		// The price is sent in hundredths: "8.99" times 100 gives 899, and the int cast discards
		// anything after the decimal point.
		request.setOrderPrice(""+(int)Arith.mul(goodsPrice, 100));
		request.setServiceFee(""+(int)Arith.mul(brokerage, 100));
		// The token is read from the shared CacheManager singleton when the request is built, not
		// when the task is constructed.
		request.setToken(CacheManager.getInstance().getToken());
		request.setOrderId(orderId);
		GsonUtil.printJson(request);
		LetMeDoClient client = new LetMeDoClient();
		return client.doPost(request);				
	}

	@Override
	public void handlerBack(OrderPriceAndFeeUpdateResponse t) {
		if(t.getRet()==0){
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.operation_success));
			// RESULT_OK must be set before finish so the opening screen receives the changed
			// price.
			ContextUtil.getActivity(context).setResult(Activity.RESULT_OK);
			ContextUtil.finish(context);
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}

}
