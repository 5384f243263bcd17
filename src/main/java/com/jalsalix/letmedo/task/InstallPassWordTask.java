/*
 * Sets the login password. The password and its confirmation are each hashed with
 * MD5Util.getMD5Str and sent with the session token. On a ret of 0, handlerBack marks the cached
 * login user as having a password, calls DBUtil.updateAccountData, starts MainActivity and
 * finishes the current screen. Any other value goes to ClientResponseValidate.validate. The
 * Context must be an Activity, because it is cast in order to call finish().
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserInstallPasswordRequest;
import com.jalsalix.letmedo.client.response.UserInstallPasswordResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.io.MD5Util;

/**
 * 
 * <p/>
 * 描述：设置登录密码
 */
public class InstallPassWordTask implements MsgNetHandler<UserInstallPasswordResponse>{
    private Context context;
    
    /**
     * These fields hold plain text until handleMsg hashes them. They are never sent unhashed.
     */
    private String password;
    private String passwordConfirm;

    public InstallPassWordTask(Context context,String password,String passwordConfirm){
        this.password=password;
        this.passwordConfirm=passwordConfirm;
        this.context=context;
    }
    
    @Override
    public UserInstallPasswordResponse handleMsg() throws Exception {
        UserInstallPasswordRequest userInstallPasswordRequest=new UserInstallPasswordRequest();
        // Both values are hashed separately, so equal plain inputs give equal hashes and any
        // comparison of the two still holds after hashing.
        userInstallPasswordRequest.setPassword(MD5Util.getMD5Str(password));
        userInstallPasswordRequest.setPasswordConfirm(MD5Util.getMD5Str(passwordConfirm));
        userInstallPasswordRequest.setToken(CacheManager.getInstance().getToken());
        UserInstallPasswordResponse userInstallPasswordResponse=new LetMeDoClient().doPost(userInstallPasswordRequest);
        return userInstallPasswordResponse;
    }

    @Override
    public void handlerBack(UserInstallPasswordResponse userInstallPasswordResponse) {
        if (userInstallPasswordResponse.getRet()==0) {
            AccountData account = CacheManager.getInstance().getAccountData();
            // hasPassword is set to 1 on the cached account first, and only then does
            // DBUtil.updateAccountData run.
            account.getLoginUserBean().setHasPassword(1);
            DBUtil.updateAccountData();
            Intent intent=new Intent();
            intent.setClass(context, MainActivity.class);
            // With FLAG_ACTIVITY_SINGLE_TOP, Android reuses a MainActivity that is already on top
            // of the task instead of creating a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            ((Activity) context).finish();
        }else{
            ClientResponseValidate.validate(userInstallPasswordResponse);
        }
    }
    
    private void mainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public void handlerException(MsgException e) {
        
    }

}
