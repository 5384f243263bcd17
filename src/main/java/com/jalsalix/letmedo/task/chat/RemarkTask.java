/*
 * Saves a new remark for a friend. The request carries the friend id, the remark, the result of
 * StringUtil.getFirstHanyuPinyin on the remark, and the cached token. On a zero return code it
 * toasts success, hands the remark back to the calling Activity under the "data" extra with
 * RESULT_OK, and finishes that Activity. Other codes go to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserModifyFriendNameRequest;
import com.jalsalix.letmedo.client.response.UserModifyFriendNameResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.ToastUtil;

/**
 * 修改用户备注
 */

public class RemarkTask implements MsgNetHandler<UserModifyFriendNameResponse> {

    private String friendId;
    private String remark;
    private Context context;

    public RemarkTask(Context context, String friendId, String remark) {
        this.friendId = friendId;
        this.remark = remark;
        this.context = context;
    }

    @Override
    public UserModifyFriendNameResponse handleMsg() throws Exception {
        UserModifyFriendNameRequest request = new UserModifyFriendNameRequest();
        request.setFriendId(friendId);
        request.setRemark(remark);
        // The value StringUtil derives from the remark is sent alongside the remark itself.
        request.setRemarkChar(StringUtil.getFirstHanyuPinyin(remark));
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerException(MsgException exception) {

    }

    @Override
    public void handlerBack(UserModifyFriendNameResponse t) {
        if (t.getRet() == 0) {
            ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.operation_success));
            Intent intent = new Intent();
            intent.putExtra("data", remark);
            // The context must belong to an Activity, since ContextUtil.getActivity(context) is
            // used here without a null check. setResult is called before finish so that the caller
            // receives the remark.
            ContextUtil.getActivity(context).setResult(Activity.RESULT_OK, intent);
            ContextUtil.getActivity(context).finish();
        } else {
            ClientResponseValidate.validate(t);
        }
    }
}
