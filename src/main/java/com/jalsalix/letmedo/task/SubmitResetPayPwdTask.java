/*
 * Resets the payment password. handleMsg posts the mobile number, the verification code, the
 * cached session token and the MD5 digest of the new password. handlerBack then reacts to the
 * server's ret code. On 0 it toasts a success message, brings MainActivity forward and finishes
 * the calling screen. Any other code goes to ClientResponseValidate and the screen stays open. The
 * constructor's context must be an Activity, because handlerBack casts it to one.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.UserSubmitPayPasswordResetRequest;
import com.jalsalix.letmedo.client.response.account.UserSubmitPayPasswordResetResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.io.MD5Util;

public class SubmitResetPayPwdTask implements MsgNetHandler<UserSubmitPayPasswordResetResponse> {
	private Context context;
	private String mobile;
	private String newPassWord;
	private String vcode;

	public SubmitResetPayPwdTask(Context context, String mobile,
			String newPassWord, String vcode) {
		this.context = context;
		this.mobile = mobile;
		this.newPassWord = newPassWord;
		this.vcode = vcode;
	}

	@Override
	public UserSubmitPayPasswordResetResponse handleMsg() throws Exception {
		UserSubmitPayPasswordResetResponse response = new UserSubmitPayPasswordResetResponse();
		UserSubmitPayPasswordResetRequest request = new UserSubmitPayPasswordResetRequest();
		request.setMobile(mobile);
		// The new password is never sent as typed; only its MD5 digest goes into the request.
		request.setNewPassword(MD5Util.getMD5Str(newPassWord));
		request.setToken(CacheManager.getInstance().getToken());
		request.setVcode(vcode);

		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerException(MsgException exception) {

	}

	@Override
	public void handlerBack(UserSubmitPayPasswordResetResponse response) {
		if (response.getRet() == 0) {
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.send_auditing_successful));
			Intent intent = new Intent(context, MainActivity.class);
			// SINGLE_TOP makes Android reuse MainActivity when it is already on top instead of
			// stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(response);
		}

	}
}
