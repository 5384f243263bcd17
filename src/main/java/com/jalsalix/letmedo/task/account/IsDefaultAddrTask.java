/*
 * Fetches the common address list with the same request as CommonAddressTask, but gives the
 * response to a callback instead of an adapter. On ret 0 the response is first stored in
 * CacheManager and then passed on. Other codes go to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.account;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserCommonAddressRequest;
import com.jalsalix.letmedo.client.response.UserCommonAddressResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Description:默认地址
 */
public class IsDefaultAddrTask implements MsgNetHandler<UserCommonAddressResponse> {
    private OnTaskCallBackListener<UserCommonAddressResponse> callBack;
    public IsDefaultAddrTask(OnTaskCallBackListener<UserCommonAddressResponse> callBack){
        this.callBack=callBack;
    }

    @Override
    public UserCommonAddressResponse handleMsg() throws Exception {
        UserCommonAddressRequest request=new UserCommonAddressRequest();
        request.setToken(CacheManager.getInstance().getToken());
        LetMeDoClient client= new LetMeDoClient();
        return client.doPost(request);
    }

    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(UserCommonAddressResponse response) {
        if(response.getRet()==0){
            // The cache is written before the callback, so code in the callback that reads
            // CacheManager sees this response.
            CacheManager.getInstance().setUserCommonAddress(response);
          callBack.taskCallBack(response);

        }else {
            ClientResponseValidate.validate(response);
        }
    }
}
