/*
 * Turns the tag filter on or off for the user. handleMsg posts the token with the tagSwitch value.
 * On ret 0, handlerBack tells the listener true and then writes the same value, parsed as an int,
 * into the cached login user. The cache therefore follows the server only after the server has
 * accepted the change.
 */
package com.jalsalix.letmedo.task.account;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserOpenOrCloseFilterTagsRequest;
import com.jalsalix.letmedo.client.response.UserOpenOrCloseFilterTagsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Description:标签开关
 */
public class FilterControlTask implements MsgNetHandler<UserOpenOrCloseFilterTagsResponse> {


    /**
     * Text form of the switch. It must parse as an int, because handlerBack calls Integer.parseInt
     * on it after a success.
     */
    private String tagSwitch;
    private OnTaskCallBackListener<Boolean> taskCallBackListener;

    public FilterControlTask(String tagSwitch,OnTaskCallBackListener<Boolean> taskCallBackListener){
        this.tagSwitch=tagSwitch;
        this.taskCallBackListener=taskCallBackListener;
    }

    @Override
    public UserOpenOrCloseFilterTagsResponse handleMsg() throws Exception {
        UserOpenOrCloseFilterTagsRequest request = new UserOpenOrCloseFilterTagsRequest();
        request.setToken(CacheManager.getInstance().getToken());
        request.setTagSwitch(tagSwitch);
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(UserOpenOrCloseFilterTagsResponse response) {
        if(response.getRet()==0){
            // The listener runs before the cache update. On failure it is never called; only
            // ClientResponseValidate is.
            taskCallBackListener.taskCallBack(true);
            CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().setTagSwitch(Integer.parseInt(tagSwitch));
        }else {
            ClientResponseValidate.validate(response);
        }
    }
}
