/*
 * Reads the user's filter tags from the server and passes the full response to a listener.
 * handleMsg sends only the cached token. handlerBack logs the message and tags, then calls the
 * listener for ret 0 or sends the response to ClientResponseValidate, so the listener never sees a
 * failed response.
 */
package com.jalsalix.letmedo.task.account;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserViewFilterTagsRequest;
import com.jalsalix.letmedo.client.response.UserViewFilterTagsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Description:标签查询
 */
public class FilterLabelQueryTask implements MsgNetHandler<UserViewFilterTagsResponse> {


    /**
     * Receives the whole response object, not just the tag list.
     */
    private OnTaskCallBackListener<UserViewFilterTagsResponse> taskCallBackListener;

    public FilterLabelQueryTask(OnTaskCallBackListener<UserViewFilterTagsResponse> taskCallBackListener){
        this.taskCallBackListener=taskCallBackListener;
    }

    @Override
    public UserViewFilterTagsResponse handleMsg() throws Exception {
        UserViewFilterTagsRequest request = new UserViewFilterTagsRequest();
        request.setToken(CacheManager.getInstance().getToken());
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    /**
     * A network failure reaches neither the listener nor the validator.
     */
    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(UserViewFilterTagsResponse response) {
        // Logged for every response, before the ret code is checked.
        LogManager.e(this, response.getMsg() + "sdafqwer" + response.getFilterTags());
        if(response.getRet()==0){
            taskCallBackListener.taskCallBack(response);
        }else {
            ClientResponseValidate.validate(response);
        }
    }
}
