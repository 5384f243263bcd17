/*
 * Resets a password using the phone number and a verification code, then sends the user to the
 * password login screen. handleMsg sends no session token, so it does not depend on a login. It
 * hashes the new password and posts the mobile number, the hash and the code. On success,
 * handlerBack shows a toast and opens PassWordLoginActivity before finishing the current activity.
 * Any non-zero ret goes to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserResetPasswordRequest;
import com.jalsalix.letmedo.client.response.UserResetPasswordResponse;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.io.MD5Util;

public class ResetPasswordTask implements MsgNetHandler<UserResetPasswordResponse>{
    private Context context;
    private String mobile;
    private String newPassWord;
    private String vcode;
    public ResetPasswordTask(Context context,String mobile,String newPassword,String vcode){
        this.context=context;
        this.mobile=mobile;
        this.newPassWord=newPassword;
        this.vcode=vcode;
    }
    @Override
    public UserResetPasswordResponse handleMsg() throws Exception {
        UserResetPasswordRequest userResetPasswordRequest=new UserResetPasswordRequest();
        UserResetPasswordResponse userResetPasswordResponse=new UserResetPasswordResponse();
        userResetPasswordRequest.setMobile(this.mobile);
        // The server receives the MD5 digest produced by MD5Util.getMD5Str rather than the typed
        // text.
        userResetPasswordRequest.setNewPassword(MD5Util.getMD5Str(this.newPassWord));
        userResetPasswordRequest.setVcode(this.vcode);
        userResetPasswordResponse=new LetMeDoClient().doPost(userResetPasswordRequest);
        return userResetPasswordResponse;
    }

    @Override
    public void handlerBack(UserResetPasswordResponse t) {
        if (t.getRet() == 0) {
            ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.reset_passwd_successful));
            Intent intent=new Intent(context,PassWordLoginActivity.class);
            // With FLAG_ACTIVITY_SINGLE_TOP, if a PassWordLoginActivity is already at the top of
            // the task, it receives the intent instead of a second copy being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            ((Activity)context).finish();
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
