/*
 * Loads the recharge options for a user and reports to both a loading dialog and a listener.
 * handleMsg posts the userId together with the cached token. On ret 0, handlerBack first marks the
 * dialog as loaded and then calls the listener. Otherwise it marks the dialog as failed, which
 * handlerException also does.
 */
package com.jalsalix.letmedo.task.vip;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.RaiseVipChargeRequest;
import com.jalsalix.letmedo.client.response.account.RaiseVipChargeResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;

public class RaiseVipListTask implements MsgNetHandler<RaiseVipChargeResponse> {
	private String userId;
	private InnerDialogPlug dialogPlug;
	private Context context;
	private OnTaskCallBackListener<RaiseVipChargeResponse> taskCallBack;

	public RaiseVipListTask(Context context, String userId,
			InnerDialogPlug dialogPlug,
			OnTaskCallBackListener<RaiseVipChargeResponse> taskCallBack) {
		this.dialogPlug = dialogPlug;
		this.taskCallBack = taskCallBack;
		this.context = context;
		this.userId = userId;
	}

	@Override
	public RaiseVipChargeResponse handleMsg() throws Exception {
		RaiseVipChargeRequest request = new RaiseVipChargeRequest();
		request.setUserId(userId);
		request.setToken(CacheManager.getInstance().getToken());
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(RaiseVipChargeResponse t) {
		if (t.getRet() == 0) {
			dialogPlug.loadSuccess();
			taskCallBack.taskCallBack(t);
		} else {
			// A non-zero ret fails the dialog without calling the listener or
			// ClientResponseValidate.
			dialogPlug.loadFailed();
		}
	}

	@Override
	public void handlerException(MsgException e) {
		// An exception gets the same dialog failure as a non-zero ret, so both failure paths end
		// the same way.
		dialogPlug.loadFailed();
	}

}
