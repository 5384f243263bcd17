/*
 * Sends the user's location-visibility choice to the server and, on success, copies it into the
 * cached login user, saves the account and closes the calling screen. The framework calls
 * handleMsg to build and post the request, then passes the response to handlerBack. visibleFlag is
 * the one value both steps share.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserLocationVisibleRequest;
import com.jalsalix.letmedo.client.response.UserLocationVisibleResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

/**
 * 位置可见设置
 */
public class LocationVisibleTask implements MsgNetHandler<UserLocationVisibleResponse> {

	/**
	 * Sent to the server as given, and stored as the user's location permissions only after the
	 * server accepts it.
	 */
	private String visibleFlag;
	/**
	 * Must be an Activity, because handlerBack casts it in order to finish the screen.
	 */
	private Context context;

	public LocationVisibleTask(Context context, String visibleFlag) {
		this.visibleFlag = visibleFlag;
		this.context = context;
	}

	@Override
	public UserLocationVisibleResponse handleMsg() throws Exception {
		UserLocationVisibleRequest userLocationVisibleRequest = new UserLocationVisibleRequest();
		UserLocationVisibleResponse userLocationVisibleResponse = new UserLocationVisibleResponse();
		userLocationVisibleRequest.setToken(CacheManager.getInstance().getToken());
		userLocationVisibleRequest.setVisibleFlag(visibleFlag);
		userLocationVisibleResponse = new LetMeDoClient().doPost(userLocationVisibleRequest);
		return userLocationVisibleResponse;
	}

	@Override
	public void handlerBack(UserLocationVisibleResponse t) {
		// A ret of 0 means the server accepted the change; any other value is passed to
		// ClientResponseValidate, and the screen stays open.
		if (t.getRet().intValue() == 0) {
			LogManager.e(this, "UserAlbumAccessRightResponse====2222222=============");
			// 成功
			CacheManager.getInstance().getAccountData().getLoginUserBean().setLocationPermissions(visibleFlag);
			DBUtil.updateAccountData();
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

}
