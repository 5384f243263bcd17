/*
 * Sends the user's recommended value to the server along with the cached login token, and on a
 * zero return code continues into the post-login flow through PassWordLoginActivity.afterLogin;
 * any other code is passed to ClientResponseValidate. handleMsg builds and posts the request, and
 * its response is later handed to handlerBack.
 */
package com.jalsalix.letmedo.task.account;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserModifyInfoRequest;
import com.jalsalix.letmedo.client.response.UserModifyInfoResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class UserModifyInfoTask implements MsgNetHandler<UserModifyInfoResponse> {
    private String recommended;
    private Context context;

    public UserModifyInfoTask(Context context, String recommended) {
        this.recommended = recommended;
        this.context = context;
    }

    @Override
    public UserModifyInfoResponse handleMsg() throws Exception {
        // The token is read from CacheManager when handleMsg runs, not when the task is
        // constructed.
        UserModifyInfoRequest request = new UserModifyInfoRequest();
        request.setRecommended(recommended);
        request.setToken(CacheManager.getInstance().getToken());
        LetMeDoClient clinet = new LetMeDoClient();
        return clinet.doPost(request);
    }

    @Override
    public void handlerException(MsgException exception) {

    }

    @Override
    public void handlerBack(UserModifyInfoResponse t) {
        // Only a ret of 0 counts as success; afterLogin receives the context given to the
        // constructor.
        if (t.getRet() == 0) {
            PassWordLoginActivity.afterLogin(context);

        } else {
            ClientResponseValidate.validate(t);
        }

    }
}
