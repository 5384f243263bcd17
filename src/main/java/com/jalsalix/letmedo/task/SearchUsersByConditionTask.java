/*
 * Searches for users matching a free-text condition and hands the successful response to a
 * listener supplied by the caller. handleMsg posts the session token and the condition through
 * LetMeDoClient. handlerBack forwards the whole response to the listener only when ret is 0 and
 * otherwise routes it to ClientResponseValidate, so the listener never sees a failed search. No
 * Context is held, so the caller decides how to show the results.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserSearchByConditionRequest;
import com.jalsalix.letmedo.client.response.UserSearchByConditionResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

public class SearchUsersByConditionTask implements MsgNetHandler<UserSearchByConditionResponse>{
    private String search;
    private OnTaskCallBackListener<UserSearchByConditionResponse> callBack;
    public SearchUsersByConditionTask(String search,  OnTaskCallBackListener<UserSearchByConditionResponse> callBack){
        this.search=search;
        this.callBack=callBack;
    }
    @Override
    public UserSearchByConditionResponse handleMsg() throws Exception {
        UserSearchByConditionResponse userSearchByConditionResponse=new UserSearchByConditionResponse();
        UserSearchByConditionRequest userSearchByConditionRequest=new UserSearchByConditionRequest();
        userSearchByConditionRequest.setToken(CacheManager.getInstance().getToken());
        // The condition is passed as given, with no trimming or empty check, so an empty search
        // string is sent to the server unchanged.
        userSearchByConditionRequest.setCondition(this.search);
        userSearchByConditionResponse= new LetMeDoClient().doPost(userSearchByConditionRequest);
        return userSearchByConditionResponse;
    }

    @Override
    public void handlerBack(UserSearchByConditionResponse t) {
        if(t.getRet()==0){
            callBack.taskCallBack(t);
        }else{
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {
    }
}
