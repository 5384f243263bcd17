/*
 * Fetches the signed-in user's personal account view by posting a request that carries the cached
 * token. The response is then routed by its ret code: ret 0 goes to the caller's callback and
 * marks the dialog plug as loaded. Any other code is passed to ClientResponseValidate and marks
 * the load as failed. An exception only marks the load as failed.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewPersonalAccountRequest;
import com.jalsalix.letmedo.client.response.account.ViewPersonalAccountResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;

/**
 * 个人账号信息获取任务
 */
public class MyAccountTask implements MsgNetHandler<ViewPersonalAccountResponse> {

	private OnTaskCallBackListener<ViewPersonalAccountResponse> callBack;
	private InnerDialogPlug innerDialogPlug;

	public MyAccountTask(Context context, OnTaskCallBackListener<ViewPersonalAccountResponse> callBack, InnerDialogPlug idp) {
		this.callBack = callBack;
		this.innerDialogPlug = idp;
	}

	@Override
	public ViewPersonalAccountResponse handleMsg() throws Exception {
		ViewPersonalAccountResponse response = new ViewPersonalAccountResponse();
		ViewPersonalAccountRequest request = new ViewPersonalAccountRequest();
		// The token comes from the CacheManager singleton, so it must be set there before this
		// runs.
		request.setToken(CacheManager.getInstance().getToken());
		response = new LetMeDoClient().doPost(request);
		if (response.getRet() == 0) {

		}
		return response;
	}

	@Override
	public void handlerBack(ViewPersonalAccountResponse t) {
		// A ret of 0 is the only success case. The callback gets the response before the dialog is
		// told the load succeeded.
		if (t.getRet() == 0) {
			callBack.taskCallBack(t);
			innerDialogPlug.loadSuccess();
		} else {
			// Non-zero codes go through the shared validator before the dialog shows failure, and
			// the callback is not called.
			ClientResponseValidate.validate(t);
			innerDialogPlug.loadFailed();
		}
	}

	@Override
	public void handlerException(MsgException e) {
		// On an exception the callback is never invoked, so callers see only the dialog's failure
		// state.
		innerDialogPlug.loadFailed();
	}

}
