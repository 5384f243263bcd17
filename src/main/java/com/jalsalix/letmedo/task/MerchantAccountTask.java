/*
 * Fetches the balance view of the logged-in user's merchant account. handleMsg posts the cached
 * token and merchant id. On ret 0, handlerBack passes the response to the caller's callback and
 * marks the dialog plug as loaded. A non-zero ret or a MsgException marks the plug as failed. Both
 * callBack and innerDialogPlug must be non-null for these paths.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewMerchantAccountRequest;
import com.jalsalix.letmedo.client.response.account.ViewMerchantAccountResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;
import com.velvivio.core.util.GsonUtil;

/**
 * 商家账户余额查询
 */
public class MerchantAccountTask implements MsgNetHandler<ViewMerchantAccountResponse> {

	/**
	 * Receives the response only when ret is 0; it is not called on failure or on an exception.
	 */
	private OnTaskCallBackListener<ViewMerchantAccountResponse> callBack;
	/**
	 * Each outcome shown ends in exactly one call to it: loadSuccess on ret 0, and loadFailed on a
	 * non-zero ret or a MsgException.
	 */
	private InnerDialogPlug innerDialogPlug;
	private Context context;

	public MerchantAccountTask(Context context, OnTaskCallBackListener<ViewMerchantAccountResponse> callBack,	InnerDialogPlug innerDialogPlug) {
		this.context = context;
		this.callBack = callBack;
		this.innerDialogPlug = innerDialogPlug;
	}

	@Override
	public ViewMerchantAccountResponse handleMsg() throws Exception {
		ViewMerchantAccountRequest merchantAccountRequest = new ViewMerchantAccountRequest();
		merchantAccountRequest.setToken(CacheManager.getInstance().getToken());
		// Appending "" turns the merchant id into the string the request takes; for example, 42
		// becomes "42".
		merchantAccountRequest.setMerchantId(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMerchantId()+"");
		GsonUtil.printJson(merchantAccountRequest);
		return new LetMeDoClient().doPost(merchantAccountRequest);
	}

	@Override
	public void handlerBack(ViewMerchantAccountResponse t) {
		LogManager.e(this, "t.getRet()"+t.getRet());
		// Only ret 0 counts as success; every other code is reported through
		// ClientResponseValidate before loadFailed.
		if (t.getRet().intValue() == 0) { // 成功
			callBack.taskCallBack(t);
			innerDialogPlug.loadSuccess();
		} else {
			ClientResponseValidate.validate(t);
			innerDialogPlug.loadFailed();
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		// An exception skips both the callback and ClientResponseValidate, and only switches the
		// plug to its failed state.
		innerDialogPlug.loadFailed();
	}

}
