/*
 * Saves a new common address for the signed-in user and, once the server accepts it, closes the
 * calling screen with RESULT_OK. The constructor keeps the address fields as given. handleMsg
 * copies them and the cached token into the request, prints it as JSON and posts it. handlerBack
 * either finishes the Activity or passes the failed response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.account;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserInstallCommonAddrRequest;
import com.jalsalix.letmedo.client.response.UserInstallCommonAddrResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;

/**
 * Description:添加常用地址
 */
public class AddCommonAddrTask implements MsgNetHandler<UserInstallCommonAddrResponse> {


    /**
     * The default flag and the coordinates are kept as strings and sent unchanged, so the caller
     * formats them.
     */
    private String isDefault;
    private String latitude;
    private String longitude;
    private String province;
    private String city;
    private String address;
    private String region;
    /**
     * Must be an Activity, because handlerBack casts it in order to set the result and finish.
     */
    private Context context;

    public AddCommonAddrTask(Context context,String province, String city, String region, String address, String isDefault, String latitude, String longitude) {
        this.context=context;
        this.province = province;
        this.city = city;
        this.region = region;
        this.address=address;
        this.isDefault=isDefault;
        this.latitude=latitude;
        this.longitude=longitude;
    }

    @Override
    public UserInstallCommonAddrResponse handleMsg() throws Exception {
        UserInstallCommonAddrRequest request=new UserInstallCommonAddrRequest();
        request.setToken(CacheManager.getInstance().getToken());
        request.setProvince(province);
        request.setCity(city);
        request.setRegion(region);
        request.setAddress(address);
        request.setIsDefault(isDefault);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        GsonUtil.printJson(request);
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    /**
     * A network failure shows nothing here and leaves the screen open.
     */
    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(UserInstallCommonAddrResponse response) {
        // ret 0 means the address was saved. The result is set before finish so the Activity that
        // opened this screen gets RESULT_OK.
        if (response.getRet() == 0) {
            ((Activity)context).setResult(Activity.RESULT_OK);
            ((Activity)context).finish();
        }else {
            ClientResponseValidate.validate(response);
        }
    }
}
