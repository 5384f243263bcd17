/*
 * Sends a friend request for one user id and, when the server accepts it, records the friend
 * locally. On success handlerBack adds the friend to the cached temporary friends list unless the
 * information is null or its user id is already there. It then broadcasts a refresh intent and
 * sets RESULT_OK on the calling activity. Failures go to the validate overload that takes the
 * context, and exceptions are ignored.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.FriendInformation;
import com.jalsalix.letmedo.client.request.FriendAddFriendRequest;
import com.jalsalix.letmedo.client.response.FriendAddFriendResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.Transmit;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

public class addFriendTask implements MsgNetHandler<FriendAddFriendResponse> {
	private String friendUserId;
	private FriendInformation friendInformation;
	private Context context;
	
	/**
	 * The context must be an Activity, since a successful response casts it to one to set the
	 * result.
	 */
	public addFriendTask(Context context,String friendUserId,FriendInformation friendInformation){
		this.friendUserId = friendUserId;
		this.friendInformation = friendInformation;
		this.context = context;
	}

	@Override
	public FriendAddFriendResponse handleMsg() throws Exception {
		FriendAddFriendRequest friendAddFriendRequest = new FriendAddFriendRequest();
		FriendAddFriendResponse friendAddFriendResponse = new FriendAddFriendResponse();
		friendAddFriendRequest.setToken(CacheManager.getInstance().getToken());
		friendAddFriendRequest.setFriendUserId(friendUserId);
		friendAddFriendResponse = new LetMeDoClient()
		.doPost(friendAddFriendRequest);
		
		
		return friendAddFriendResponse;
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

	@Override
	public void handlerBack(FriendAddFriendResponse t) {
		// The ret is logged before the success check, for every response.
		LogManager.e(this, "999999"+t.getRet());
		if(t.getRet()==0){
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.send_successful));
			// The name aside, true here means no cached entry matched, so the friend should be
			// added.
			boolean isFriend = true;
			Transmit transmit = new Transmit();
			transmit.setFriendInformation(friendInformation);
			// Skip adding if this user is already among the temporary friends
			for (Transmit friendDetail : CacheManager.getInstance()
					.getTempFriends()) {
				// Each cached entry must carry FriendInformation with a non-null user id, because
				// the comparison is called on the cached side.
				if (friendInformation != null && friendDetail.getFriendInformation().getUserId()
						.equals(friendInformation.getUserId())) {
					isFriend = false;
					break;
				}
			}
			// A null friendInformation is never added, although the toast, broadcast and result
			// still happen.
			if (isFriend && friendInformation != null) {
				CacheManager.getInstance()
						.getTempFriends().add(transmit);
			}
			// The refresh broadcast goes out on every success, whether or not the temporary list
			// changed.
			context.sendBroadcast(new Intent("com.jalsalix.letmedo.action.FRIEND_REFRESH"));
			((Activity)context).setResult(Activity.RESULT_OK);
		}else{
			ClientResponseValidate.validate(t,context);
		}
	}

}
