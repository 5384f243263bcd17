/*
 * Saves the user's filter tags on the server. The tags string goes into the request unchanged,
 * along with the cached token. handlerBack hands the full response to the listener only when ret
 * is 0, and otherwise lets ClientResponseValidate deal with it.
 */
package com.jalsalix.letmedo.task.account;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserSaveAndUpdateFilterTagsRequest;
import com.jalsalix.letmedo.client.response.UserSaveAndUpdateFilterTagsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Description:标签保存
 */
public class FilterLabelUpdateTask implements MsgNetHandler<UserSaveAndUpdateFilterTagsResponse> {

    private OnTaskCallBackListener<UserSaveAndUpdateFilterTagsResponse> taskCallBackListener;
    /**
     * Sent as given in the filterTags field; this task neither checks nor splits it.
     */
    private String tags;
    public FilterLabelUpdateTask(OnTaskCallBackListener<UserSaveAndUpdateFilterTagsResponse> taskCallBackListener,String tags){
        this.taskCallBackListener=taskCallBackListener;
        this.tags=tags;
    }


    @Override
    public UserSaveAndUpdateFilterTagsResponse handleMsg() throws Exception {
        UserSaveAndUpdateFilterTagsRequest request = new UserSaveAndUpdateFilterTagsRequest();
        request.setToken(CacheManager.getInstance().getToken());
        request.setFilterTags(tags);
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    /**
     * A network failure calls no one, so the listener only ever hears about a ret 0 response.
     */
    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(UserSaveAndUpdateFilterTagsResponse response) {
        if(response.getRet()==0){
            taskCallBackListener.taskCallBack(response);
        }else {
            ClientResponseValidate.validate(response);
        }

    }
}
