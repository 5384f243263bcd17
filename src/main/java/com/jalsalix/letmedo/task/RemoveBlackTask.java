/*
 * Removes a user from the current user's blacklist through the LetMeDo client and, on success,
 * closes the calling screen with an OK result. handleMsg builds the request from the cached
 * session token and the stored user id, then posts it. handlerBack either shows a toast, sets the
 * result and finishes the activity, or hands the failed response to ClientResponseValidate. The
 * context must be an Activity, because handlerBack casts it.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.FriendRemoveFromBlackRequest;
import com.jalsalix.letmedo.client.response.FriendRemoveFromBlackResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

public class RemoveBlackTask implements MsgNetHandler<FriendRemoveFromBlackResponse>{
    private Context context;
    private String blackUserId;
    public RemoveBlackTask(Context context,String blackUserId){
        this.context=context;
        this.blackUserId=blackUserId;
    }
    @Override
    public FriendRemoveFromBlackResponse handleMsg() throws Exception {
        FriendRemoveFromBlackRequest friendRemoveFromBlackRequest= new FriendRemoveFromBlackRequest();
        FriendRemoveFromBlackResponse friendRemoveFromBlackResponse=new FriendRemoveFromBlackResponse();
        friendRemoveFromBlackRequest.setToken(CacheManager.getInstance().getToken());
        // String.valueOf on a String returns the same text, so a null id is sent as the text
        // "null" rather than failing here.
        friendRemoveFromBlackRequest.setBalckUserId(String.valueOf(blackUserId));
        friendRemoveFromBlackResponse= new LetMeDoClient().doPost(friendRemoveFromBlackRequest);
        return friendRemoveFromBlackResponse;
    }

    @Override
    public void handlerBack(FriendRemoveFromBlackResponse t) {
        // A ret of 0 is the only outcome treated as success. Setting RESULT_OK before finish lets
        // a screen that started this one for a result see that the removal worked.
        if(t.getRet()==0) {
            ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.remove_successful));
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
