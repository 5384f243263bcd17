/*
 * Puts a user on the blacklist through the server. On success it removes that user from
 * CacheManager's temporary friend list, broadcasts a friend-list refresh and closes the calling
 * screen. Otherwise it passes the response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.FriendAddBlackRequest;
import com.jalsalix.letmedo.client.response.FriendAddBlackResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.Transmit;
import com.jalsalix.letmedo.receiver.LetMeDoAction;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 加入黑名单
 * 
 */
public class AddBlackTask implements MsgNetHandler<FriendAddBlackResponse> {
	private String blackUserId;
	/**
	 * Used for the broadcast, the finish and error handling. It must be an Activity, or the cast
	 * in handlerBack fails.
	 */
	private Context context;

	/**
	 * @param blackUserId加入黑名单好友id
	 */
	public AddBlackTask(Context context, String blackUserId) {
		this.context = context;
		this.blackUserId = blackUserId;
	}

	@Override
	public FriendAddBlackResponse handleMsg() throws Exception {
		FriendAddBlackRequest friendAddBlackRequest = new FriendAddBlackRequest();
		FriendAddBlackResponse friendAddBlackResponse = new FriendAddBlackResponse();
		friendAddBlackRequest.setToken(CacheManager.getInstance().getToken());
		friendAddBlackRequest.setBalckUserId(blackUserId);
		friendAddBlackResponse = new LetMeDoClient().doPost(friendAddBlackRequest);
		return friendAddBlackResponse;
	}

	@Override
	public void handlerBack(FriendAddBlackResponse t) {
		if (t.getRet() == 0) {
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.operation_success));

//			temp部分
			List<Transmit> transmits = CacheManager.getInstance().getTempFriends();
			// Removal goes through the iterator so the list can shrink while it is walked. Every
			// entry with a matching user id is removed, not just the first.
			Iterator<Transmit> iterator = transmits.iterator();
			while (iterator.hasNext()) {
				Transmit transmit = iterator.next();
				if (transmit.getFriendInformation().getUserId().equals(blackUserId)) {
					iterator.remove();
				}
			}

			// The broadcast is sent after the cache is pruned, so anything that reacts to
			// ACTION_FRIEND_REFRESH by reading getTempFriends sees the list without that user.
			context.sendBroadcast(new Intent(LetMeDoAction.ACTION_FRIEND_REFRESH));
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(t, context);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}
}
