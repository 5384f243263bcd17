/*
 * Submits the identity details a user provides to become a service provider (real name, ID card
 * number and image files) and, once they are accepted, updates the locally stored role and moves
 * on to a follow-up screen. handleMsg attaches the cached session token and posts the request,
 * image list included, through LetMeDoClient. handlerBack picks the next screen from the status
 * given to the constructor. It then marks the cached user with role type 2 and audit value 0,
 * calls DBUtil.updateAccountData and finishes the calling Activity. A non-zero ret goes to
 * ClientResponseValidate instead.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserServiceProviderAuthenticationRequest;
import com.jalsalix.letmedo.client.response.UserServiceProviderAuthenticationResponse;
import com.jalsalix.letmedo.client.util.FileItem;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.DepositActivity;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

import java.util.List;

public class ServiceProviderAuthenticationTask implements
        MsgNetHandler<UserServiceProviderAuthenticationResponse> {

    private Context context;
    private String realName;
    private String idCardNo;
    private List<FileItem> imagesList;
    /**
     * Picks the screen opened after success: 1 opens DepositActivity and 2 opens
     * PersonalInfomationActivity. Any other value opens nothing, but the account is still updated
     * and the screen still closes.
     */
    private int status;

    public ServiceProviderAuthenticationTask(Context context, int status, String realName,
                                             String idCardNo, List<FileItem> imagesList) {
        this.context = context;
        this.status = status;
        this.realName = realName;
        this.idCardNo = idCardNo;
        this.imagesList = imagesList;
    }

    @Override
    public UserServiceProviderAuthenticationResponse handleMsg() throws Exception {
        UserServiceProviderAuthenticationRequest uerServiceProviderAuthenticationRequest = new UserServiceProviderAuthenticationRequest();
        UserServiceProviderAuthenticationResponse userServiceProviderAuthenticationResponse = new UserServiceProviderAuthenticationResponse();
        uerServiceProviderAuthenticationRequest.setToken(CacheManager.getInstance().getToken());
        uerServiceProviderAuthenticationRequest.setRealName(this.realName);
        uerServiceProviderAuthenticationRequest.setIdCardNo(this.idCardNo);
        uerServiceProviderAuthenticationRequest.setImages(this.imagesList);
        userServiceProviderAuthenticationResponse = new LetMeDoClient()
                .doPost(uerServiceProviderAuthenticationRequest);

        LogManager
                .d(this, "request: service provider authentication submitted");
        return userServiceProviderAuthenticationResponse;
    }

    @Override
    public void handlerBack(UserServiceProviderAuthenticationResponse t) {
        // The ret value is logged before any branching, so it appears for both successful and
        // rejected submissions.
        LogManager.e(this, "UserServiceProviderAuthenticationResponse===============" + t.getRet());
        if (t.getRet() == 0) {
            if (1 == status) {
                Intent intent = new Intent();
                intent.setClass(context, DepositActivity.class);
                context.startActivity(intent);
            }
            if (2 == status) {
                Intent intent = new Intent();
                intent.setClass(context, PersonalInfomationActivity.class);
                context.startActivity(intent);
            }
            // Both cache updates run before DBUtil.updateAccountData, so the save is called after
            // the role type and audit value have been set. Finishing comes last, after the next
            // screen has been started.
            CacheManager.getInstance().getAccountData().getLoginUserBean().getUser()
                    .setRoleType(2);
            CacheManager.getInstance().getUser().setRoleAudit(0);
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
