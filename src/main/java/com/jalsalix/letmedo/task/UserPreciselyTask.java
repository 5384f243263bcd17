/*
 * Runs an exact user query for one condition string and hands a successful response to the
 * caller's callback. handleMsg posts the condition with the cached token. handlerBack calls back
 * only when ret is 0 and otherwise passes the response to ClientResponseValidate. Exceptions are
 * ignored, so the callback never hears of them.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserQueryPreciselyRequest;
import com.jalsalix.letmedo.client.response.UserQueryPreciselyResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

public class UserPreciselyTask implements MsgNetHandler<UserQueryPreciselyResponse> {
    private OnTaskCallBackListener<UserQueryPreciselyResponse> callBack;
    private String condition;

    public UserPreciselyTask(String condition, OnTaskCallBackListener<UserQueryPreciselyResponse> callBack) {
        this.condition = condition;
        this.callBack = callBack;
    }

    @Override
    public UserQueryPreciselyResponse handleMsg() throws Exception {
        UserQueryPreciselyRequest request = new UserQueryPreciselyRequest();
        UserQueryPreciselyResponse response = new UserQueryPreciselyResponse();


        request.setCondition(condition);
        request.setToken(CacheManager.getInstance().getToken());
        // The empty response built above is replaced by whatever doPost returns.
        response = new LetMeDoClient().doPost(request);

        return response;
    }

    @Override
    public void handlerException(MsgException exception) {

    }

    @Override
    public void handlerBack(UserQueryPreciselyResponse t) {
        // ret is unboxed here, so a response with a null ret throws instead of reaching
        // validation.
        if (t.getRet().intValue() == 0) {
            callBack.taskCallBack(t);
        } else {
            ClientResponseValidate.validate(t);
        }

    }


}
