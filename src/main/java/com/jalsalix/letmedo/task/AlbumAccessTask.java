/*
 * Sends a new album access setting to the server. On success it records the setting as the login
 * user's view permissions, saves the account data and closes the calling Activity; failures go to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserAlbumAccessRightRequest;
import com.jalsalix.letmedo.client.response.UserAlbumAccessRightResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

/**
 * 更改相册访问权限
 * 
 */
public class AlbumAccessTask implements MsgNetHandler<UserAlbumAccessRightResponse> {

	/**
	 * 访问权限类型
	 */
	private String accessFlag;
	/**
	 * Must be an Activity, since handlerBack casts it in order to finish it.
	 */
	private Context context;

	/**
	 * @param accessFlagAction访问权限类型
	 */
	public AlbumAccessTask(Context context, String accessFlagAction) {
		this.accessFlag = accessFlagAction;
		this.context = context;
	}

	@Override
	public UserAlbumAccessRightResponse handleMsg() throws Exception {
		UserAlbumAccessRightRequest userAlbumAccessRightRequest = new UserAlbumAccessRightRequest();
		UserAlbumAccessRightResponse userAlbumAccessRightResponse = new UserAlbumAccessRightResponse();
		userAlbumAccessRightRequest.setToken(CacheManager.getInstance().getToken());
		// The flag is passed through unchanged; its value is not checked here.
		userAlbumAccessRightRequest.setAccessFlag(accessFlag);
		userAlbumAccessRightResponse = new LetMeDoClient().doPost(userAlbumAccessRightRequest);
		LogManager.e(this, "UserAlbumAccessRightResponse====11111=============");
		return userAlbumAccessRightResponse;
	}

	@Override
	public void handlerBack(UserAlbumAccessRightResponse t) {
		if (t.getRet() == 0) {
			LogManager.e(this, "UserAlbumAccessRightResponse====2222222=============");
			// The cached bean is updated before DBUtil.updateAccountData runs, and the screen
			// closes only after both steps.
			CacheManager.getInstance().getAccountData().getLoginUserBean().setViewPermissions(accessFlag);
			DBUtil.updateAccountData();
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(t, context);
		}
	}

	/**
	 * A thrown request is ignored here: the screen stays open and nothing is cached.
	 */
	@Override
	public void handlerException(MsgException exception) {
	}
}
