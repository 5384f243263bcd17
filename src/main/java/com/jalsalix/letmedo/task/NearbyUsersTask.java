/*
 * Fetches another user's details by id. handleMsg posts the cached token and friendUserId. On ret
 * 0, handlerBack passes the response to the callback and marks the dialog plug as loaded. On a
 * non-zero ret it finishes the calling Activity, reports through ClientResponseValidate and marks
 * the plug as failed. A MsgException only marks the plug as failed and leaves the screen open.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.FriendInformationRequest;
import com.jalsalix.letmedo.client.response.FriendInformationResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;
import com.velvivio.core.util.GsonUtil;

/**
 * 附近的人（客户端）详情
 */
public class NearbyUsersTask implements MsgNetHandler<FriendInformationResponse> {

	/**
	 * Called only with a successful response, before the plug is marked as loaded.
	 */
	private OnTaskCallBackListener<FriendInformationResponse> callBack;
	private InnerDialogPlug innerDialogPlug;
	/**
	 * The id of the user whose details are requested, sent as given.
	 */
	private String friendUserId;
	/**
	 * Must be an Activity, because a failed response casts it in order to finish the screen.
	 */
	private Context context;

	public NearbyUsersTask(Context context, String friendUserId, OnTaskCallBackListener<FriendInformationResponse> callBack,
			InnerDialogPlug innerDialogPlug) {
		this.context = context;
		this.friendUserId = friendUserId;
		this.callBack = callBack;
		this.innerDialogPlug = innerDialogPlug;
	}

	@Override
	public FriendInformationResponse handleMsg() throws Exception {
		FriendInformationRequest friendInformationRequest = new FriendInformationRequest();
		FriendInformationResponse friendInformationResponse = new FriendInformationResponse();
		friendInformationRequest.setToken(CacheManager.getInstance().getToken());
		friendInformationRequest.setFriendUserId(friendUserId);
		GsonUtil.printJson(friendInformationRequest);
		friendInformationResponse = new LetMeDoClient().doPost(friendInformationRequest);
		return friendInformationResponse;
	}

	@Override
	public void handlerBack(FriendInformationResponse t) {
		if (t.getRet().intValue() == 0) { // 成功
			callBack.taskCallBack(t);
			innerDialogPlug.loadSuccess();
		} else {
			((Activity) context).finish();
			// This runs after the finish call, so the calling screen is already closing when the
			// error is reported and the plug is marked as failed.
			ClientResponseValidate.validate(t);
			innerDialogPlug.loadFailed();
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		// Unlike a non-zero ret, an exception does not close the screen or call
		// ClientResponseValidate.
		innerDialogPlug.loadFailed();
	}

}
