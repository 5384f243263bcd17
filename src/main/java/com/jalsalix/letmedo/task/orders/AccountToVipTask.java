/*
 * Moves an amount from the user's account into the membership account by posting one request with
 * the cached token, then closes the calling screen on success. handleMsg builds and posts the
 * request. handlerBack checks the ret code: 0 means success, and any other value goes to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.orders;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.AccountToMembershipAccountRequest;
import com.jalsalix.letmedo.client.response.account.AccountToMembershipAccountResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.math.Arith;

public class AccountToVipTask implements MsgNetHandler<AccountToMembershipAccountResponse> {
    private String token;
    private String money;
    private Context context;

    /**
     * money is a decimal amount string in the unit the user typed.
     */
    public AccountToVipTask(Context context, String money) {

        this.money = money;
        this.context = context;
    }

    @Override
    public AccountToMembershipAccountResponse handleMsg() throws Exception {
        AccountToMembershipAccountRequest request = new AccountToMembershipAccountRequest();
        // A null or empty money skips setMoney, so the request goes out with no amount. Otherwise
        // the value is scaled by 100 and the int cast drops any fraction left over, so "12.5"
        // becomes 1250.0 and is sent as "1250".
        if (money != null && !"".equals(money)) {
            // amount sent in cents
            request.setMoney((int) Arith.mul(money, 100.0) + "");
        }
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(AccountToMembershipAccountResponse t) {
        if (t.getRet() == 0) {
            ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.operation_success));
            // setResult has to come before finish so the activity that started this screen
            // receives RESULT_OK. The context must resolve to an Activity through ContextUtil.
            ContextUtil.getActivity(context).setResult(Activity.RESULT_OK);
            ContextUtil.finish(context);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException e) {
    }
}
