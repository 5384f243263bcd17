/*
 * Loads the member account of the logged-in user, who is identified only by the cached token.
 * handlerBack gives a ret 0 response to the listener and then marks the optional dialog as loaded.
 * Any other ret goes to ClientResponseValidate before the dialog is marked as failed.
 */
package com.jalsalix.letmedo.task.vip;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewMemberAccountRequest;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;

/**
 * 查看会员账户详情
 */

public class VipDetailsTask implements MsgNetHandler<ViewMemberAccountResponse> {
	private OnTaskCallBackListener<ViewMemberAccountResponse> resp;
	/**
	 * May be null: every use of it is guarded, so the task can run without a loading dialog.
	 */
	private InnerDialogPlug dialogPlug;

	public VipDetailsTask(
			OnTaskCallBackListener<ViewMemberAccountResponse> resp,
			InnerDialogPlug dialogPlug) {
		this.resp = resp;
		this.dialogPlug = dialogPlug;
	}

	@Override
	public ViewMemberAccountResponse handleMsg() throws Exception {
		ViewMemberAccountRequest request = new ViewMemberAccountRequest();
		request.setToken(CacheManager.getInstance().getToken());
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(ViewMemberAccountResponse t) {
		if (t.getRet() == 0) {
			resp.taskCallBack(t);
			if (dialogPlug!=null) {
				dialogPlug.loadSuccess();
			}
			
		} else {
			ClientResponseValidate.validate(t);
			if (dialogPlug!=null) {
				dialogPlug.loadFailed();
			}
			
		}
	}

	/**
	 * An exception fails the dialog but never reaches the listener.
	 */
	@Override
	public void handlerException(MsgException exception) {
		if (dialogPlug!=null) {
			dialogPlug.loadFailed();
		}
		
	}

}
