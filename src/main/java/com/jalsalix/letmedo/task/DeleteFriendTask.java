/*
 * Removes a friend by user id on the server, using the cached login token. On success it shows a
 * toast, broadcasts the friend-refresh action and finishes the screen. The context must be an
 * Activity, because handlerBack casts it in order to finish it.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.FriendDeleteFriendRequest;
import com.jalsalix.letmedo.client.response.FriendDeleteFriendResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

/**
 * 功能：删除好友Task
 */
public class DeleteFriendTask implements MsgNetHandler<FriendDeleteFriendResponse> {
  private Context context;
  
  private String friendUserId;
  
  public DeleteFriendTask(Context context,String friendUserId){
    this.context=context;
    this.friendUserId = friendUserId;
  }
  
  @Override
  public FriendDeleteFriendResponse handleMsg() throws Exception {
    FriendDeleteFriendRequest reqInfo = new FriendDeleteFriendRequest();
    FriendDeleteFriendResponse respInfo = new FriendDeleteFriendResponse();
    reqInfo.setToken(CacheManager.getInstance().getToken());
    reqInfo.setFriendUserId(friendUserId);
    respInfo = new LetMeDoClient().doPost(reqInfo);
    return respInfo;
  }

  @Override
  public void handlerBack(FriendDeleteFriendResponse t) {
    if (t.getRet()== 0) {
      ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.delete_successful));
      // Components registered for this action receive it before this screen closes.
      context.sendBroadcast(new Intent("com.jalsalix.letmedo.action.FRIEND_REFRESH"));
      ((Activity) context).finish();
    } else {
      // On failure the screen stays open and only the validator reacts to the response.
      ClientResponseValidate.validate(t);
    }
  }

  @Override
  public void handlerException(MsgException exception) {
  }
}
