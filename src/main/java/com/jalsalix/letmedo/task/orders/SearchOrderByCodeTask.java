/*
 * Sends the sweep number with the cached token and hands back the lookup result. The callback runs
 * first for every reply; only afterwards does a non-zero ret go to ClientResponseValidate, so the
 * callback's own error handling runs before the shared validation.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewOrderInfoBySweepNumberRequest;
import com.jalsalix.letmedo.client.response.order.ViewOrderInfoBySweepNumberResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Looks up the order of a sweep (check) code. The callback gets every response and checks ret itself.
 */
public class SearchOrderByCodeTask implements MsgNetHandler<ViewOrderInfoBySweepNumberResponse> {

	private String sweepNumber;
	private OnTaskCallBackListener<ViewOrderInfoBySweepNumberResponse> callBack;

	public SearchOrderByCodeTask(String sweepNumber, OnTaskCallBackListener<ViewOrderInfoBySweepNumberResponse> callBack) {
		this.sweepNumber = sweepNumber;
		this.callBack = callBack;
	}

	@Override
	public ViewOrderInfoBySweepNumberResponse handleMsg() throws Exception {
		ViewOrderInfoBySweepNumberRequest request = new ViewOrderInfoBySweepNumberRequest();
		request.setSweepNumber(sweepNumber);
		request.setToken(CacheManager.getInstance().getToken());
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(ViewOrderInfoBySweepNumberResponse t) {
		callBack.taskCallBack(t);
		// getRet returns an Integer here, so a reply without ret would throw at intValue, after
		// the callback has already run.
		if (t.getRet().intValue() != 0) {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}
}
