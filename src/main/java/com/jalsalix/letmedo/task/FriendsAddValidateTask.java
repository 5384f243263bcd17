/*
 * Sends the session token and a friend-validation flag to the server, and stores that same flag on
 * the cached logged-in user when the reply succeeds. handleMsg builds and posts the request, and
 * handlerBack checks the response's ret. A ret of 0 is the only value that changes local state;
 * any other value goes to ClientResponseValidate.validate. The constructor's flag is used both in
 * the request and in the cache update, so the local value matches what was sent.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserFriendsAddValidationRequest;
import com.jalsalix.letmedo.client.response.UserFriendsAddValidationResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

/**
 * 
 * <p/>
 * 描述：添加好友验证
 */
public class FriendsAddValidateTask implements MsgNetHandler<UserFriendsAddValidationResponse>{
    /**
     * Sent as validationFlag and, after a ret of 0, written as the user's openFriendCheck.
     */
    private String validationFlag;
    
    public FriendsAddValidateTask(String validationFlag){
        this.validationFlag=validationFlag;
    }

    @Override
    public UserFriendsAddValidationResponse handleMsg() throws Exception {
        UserFriendsAddValidationRequest userFriendsAddValidationRequest=new UserFriendsAddValidationRequest();
        UserFriendsAddValidationResponse userFriendsAddValidationResponse=new UserFriendsAddValidationResponse();
        userFriendsAddValidationRequest.setToken(CacheManager.getInstance().getToken());
        userFriendsAddValidationRequest.setValidationFlag(validationFlag);
        userFriendsAddValidationResponse=new LetMeDoClient().doPost(userFriendsAddValidationRequest);
        return userFriendsAddValidationResponse;
    }

    @Override
    public void handlerBack(UserFriendsAddValidationResponse userFriendsAddValidationResponse) {
        LogManager.e(this, "userFriendsAddValidationResponse===="+userFriendsAddValidationResponse.getRet());
        if (userFriendsAddValidationResponse.getRet()==0) {
            // The cached user is changed first, and DBUtil.updateAccountData runs after the new
            // flag is in place.
            CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().setOpenFriendCheck(validationFlag);
            DBUtil.updateAccountData();
        }else{
            ClientResponseValidate.validate(userFriendsAddValidationResponse);
        }
        
    }

    @Override
    public void handlerException(MsgException e) {
        
    }

}
