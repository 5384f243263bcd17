/*
 * Loads the list of membership levels for the logged-in user, who is identified by the cached
 * token, and reports through a loading dialog and a listener. On ret 0, handlerBack marks the
 * dialog as loaded and then passes the response on. A non-zero ret or an exception only marks the
 * dialog as failed.
 */
package com.jalsalix.letmedo.task.vip;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewMemberShipListRequest;
import com.jalsalix.letmedo.client.response.account.ViewMemberShipListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;

/**
 * 获取VIP列表
 */

public class VipMemberListTask implements
		MsgNetHandler<ViewMemberShipListResponse> {
	private OnTaskCallBackListener<ViewMemberShipListResponse> taskCallBack;
	/**
	 * Must not be null: handlerBack and handlerException both call it without a check, unlike
	 * VipDetailsTask.
	 */
	private InnerDialogPlug dialogPlug;

	public VipMemberListTask(
			InnerDialogPlug dialogPlug,
			OnTaskCallBackListener<ViewMemberShipListResponse> taskCallBack) {
		this.dialogPlug = dialogPlug;
		this.taskCallBack = taskCallBack;
	}

	@Override
	public ViewMemberShipListResponse handleMsg() throws Exception {
		ViewMemberShipListRequest request = new ViewMemberShipListRequest();
		request.setToken(CacheManager.getInstance().getToken());
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(ViewMemberShipListResponse t) {
		if (t.getRet() == 0) {
			dialogPlug.loadSuccess();
			taskCallBack.taskCallBack(t);
		} else {
			dialogPlug.loadFailed();
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		dialogPlug.loadFailed();
	}

}
