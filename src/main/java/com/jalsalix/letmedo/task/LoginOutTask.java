/*
 * Logs the current user out on the server using the cached token. handleMsg builds and posts the
 * request; when the answer has ret 0, handlerBack force-stops the app through APPManager, and
 * otherwise it passes the response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserLogoutRequest;
import com.jalsalix.letmedo.client.response.UserLogoutResponse;
import com.jalsalix.letmedo.manager.APPManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class LoginOutTask implements MsgNetHandler<UserLogoutResponse> {
	private Context context;
	public LoginOutTask(Context context) {
		this.context = context;
		
	}

	@Override
	public UserLogoutResponse handleMsg() throws Exception {
		UserLogoutRequest userLogoutRequest = new UserLogoutRequest();
		UserLogoutResponse userLogoutResponse = new UserLogoutResponse();
		userLogoutRequest.setToken(CacheManager.getInstance().getToken());
		userLogoutResponse = new LetMeDoClient().doPost(userLogoutRequest);
		return userLogoutResponse;
	}

	@Override
	public void handlerBack(UserLogoutResponse t) {
		if(t.getRet().intValue() == 0){   //成功
			// The app is shut down locally only after the server confirms the logout, so a failed
			// request leaves the session running.
			APPManager.getInstance().forceStop(true, null);
		}else {  //失败
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

}
