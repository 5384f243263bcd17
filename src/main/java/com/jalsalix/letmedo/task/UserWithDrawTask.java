/*
 * Submits a cash withdrawal to a bank account and closes the calling activity once the server
 * accepts it. handleMsg copies the constructor fields into the request and adds the logged-in
 * user's merchant id and the cached token. It also hashes the password with MD5 and converts the
 * amount into hundredths. On success handlerBack shows a toast, sets RESULT_OK and finishes the
 * activity. Otherwise validation reports the error, and exceptions are ignored.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.AccountWidthdrawRequest;
import com.jalsalix.letmedo.client.response.account.AccountWidthdrawResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.io.MD5Util;
import com.velvivio.core.util.math.Arith;

public class UserWithDrawTask implements MsgNetHandler<AccountWidthdrawResponse> {
    private Context context;
    private String bankName;
    private String bankNo;
    private String cashType;
    private String city;
    private String province;
    private String subBankName;
    private String userName;
    private String withdrawCash;
    private String type;
    private String password;

    /**
     * The context must be an Activity, because handlerBack casts it to one to set the result and
     * finish.
     */
    public UserWithDrawTask(Context context,String bankName, String bankNo, String cashType, String city, String province, String subBankName, String userName, String withdrawCash,String type,String password) {
        this.context = context;
        this.bankName = bankName;
        this.bankNo = bankNo;
        this.cashType = cashType;
        this.city = city;
        this.province = province;
        this.subBankName = subBankName;
        this.userName = userName;
        this.withdrawCash = withdrawCash;
        this.type = type;
        this.password = password;
    }

    @Override
    public AccountWidthdrawResponse handleMsg() throws Exception {
        AccountWidthdrawRequest request = new AccountWidthdrawRequest();
        AccountWidthdrawResponse response = new AccountWidthdrawResponse();
        request.setBankName(bankName);
        request.setBankNo(bankNo);
        request.setCashType(cashType);
        request.setType(type);
        // This getter chain throws if the cached account data, login bean or user is null.
        request.setMerchantId(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMerchantId() + "");
        request.setCity(city);
        request.setProvince(province);
        request.setSubBankName(subBankName);
        request.setToken(CacheManager.getInstance().getToken());
        request.setUserName(userName);
        // Only the MD5 string of the password is put in the request.
        request.setPassword(MD5Util.getMD5Str(password));
        // The amount string is multiplied by 100 and cast to int, so "12.34" gives 1234.0 and is
        // sent as "1234"; any fraction left after the multiplication is dropped by the cast.
        request.setWithdrawCash((int)Arith.mul(withdrawCash,100.0) + "");
        response = new LetMeDoClient().doPost(request);
        return response;
    }

    @Override
    public void handlerException(MsgException exception) {

    }

    @Override
    public void handlerBack(AccountWidthdrawResponse t) {
        if (t.getRet().intValue() == 0) {
            // The success toast uses a fixed literal, not a string resource.
            Toast.makeText(CoreApplication.getGlobalContext(), "申请成功", Toast.LENGTH_SHORT).show();
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();
        } else {
            ClientResponseValidate.validate(t);
        }

    }

}
