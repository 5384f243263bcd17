/*
 * Requests the user's red-package list with the cached token. The response data is not used here:
 * handlerBack only passes a non-zero code to ClientResponseValidate, and handlerException calls
 * loadFailed on the dialog plug when one is set.
 */
package com.jalsalix.letmedo.task.account;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewRedPackageListRequest;
import com.jalsalix.letmedo.client.response.account.ViewRedPackageListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.plug.InnerDialogPlug;

public class LuckyMoneyTask implements MsgNetHandler<ViewRedPackageListResponse>{

    /**
     * Optional; its one use checks it for null first.
     */
    private InnerDialogPlug innerDialogPlug;

    @Override
    public ViewRedPackageListResponse handleMsg() throws Exception {
        ViewRedPackageListRequest request = new ViewRedPackageListRequest();
        request.setToken(CacheManager.getInstance().getToken());
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    @Override
    public void handlerBack(ViewRedPackageListResponse response) {
        // A ret of 0 leads to no action in this class.
        if (response.getRet() != 0) {
            ClientResponseValidate.validate(response);
            }
    }

    @Override
    public void handlerException(MsgException e) {
        // the dialog plug is never assigned in this class
        if (innerDialogPlug != null) {
            innerDialogPlug.loadFailed();
        }
    }
}
