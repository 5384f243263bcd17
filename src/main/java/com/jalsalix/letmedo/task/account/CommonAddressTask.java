/*
 * Fetches the user's common addresses, stores the whole response in CacheManager and shows the
 * list in the given adapter. handleMsg sends only the token. handlerBack replaces every adapter
 * row with the returned list, or passes a non-zero code to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.account;

import android.content.Context;

import com.jalsalix.letmedo.adapter.CommonAdressAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserCommonAddressRequest;
import com.jalsalix.letmedo.client.response.UserCommonAddressResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

/**
 * Description:获取常用地址
 */
public class CommonAddressTask implements MsgNetHandler<UserCommonAddressResponse> {


    /**
     * Its rows are fully replaced on each success, so repeated calls don't pile up duplicate
     * addresses.
     */
    private CommonAdressAdapter adapter;
    public CommonAddressTask(Context context, CommonAdressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public UserCommonAddressResponse handleMsg() throws Exception {
        //设置请求参数
        UserCommonAddressRequest request = new UserCommonAddressRequest();
        request.setToken(CacheManager.getInstance().getToken());
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(UserCommonAddressResponse response) {
        if (response.getRet() == 0) {
            // The cached copy is written before the rows change, so it matches what the list then
            // shows.
            CacheManager.getInstance().setUserCommonAddress(response);
            adapter.clear();
            adapter.addAll(response.getAddressList());
            adapter.notifyDataSetChanged();
        } else {
            ClientResponseValidate.validate(response);
        }
    }


}
