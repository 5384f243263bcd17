/*
 * Confirms an order as finished by posting the scanned code together with the cached session
 * token. The code string is sent as given, with no conversion. On ret code 0 the reply shows the
 * goods-check success message and closes the screen tied to the given context; any other code goes
 * to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.orders;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderFinshCheckByServiceRequest;
import com.jalsalix.letmedo.client.response.order.OrderFinshCheckByServiceResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.ToastUtil;

public class ValidateOrderByCodeTask implements MsgNetHandler<OrderFinshCheckByServiceResponse> {	

	private String sweepNumber;
	private Context context;
	public ValidateOrderByCodeTask(Context context,String sweepNumber) {
		this.sweepNumber = sweepNumber;
		this.context = context;
	}

	@Override
	public OrderFinshCheckByServiceResponse handleMsg() throws Exception {
		OrderFinshCheckByServiceRequest request = new OrderFinshCheckByServiceRequest();
		request.setSweepNumber(sweepNumber);
		request.setToken(CacheManager.getInstance().getToken());
		LetMeDoClient client = new LetMeDoClient();
		return client.doPost(request);				
	}

	@Override
	public void handlerBack(OrderFinshCheckByServiceResponse t) {
		// Unlike the price update tasks, no activity result is set here, so the caller only sees
		// the screen close.
		if(t.getRet().intValue()==0){
			ToastUtil.toast(context.getString(R.string.goods_check_success));
			ContextUtil.finish(context);
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}

}
