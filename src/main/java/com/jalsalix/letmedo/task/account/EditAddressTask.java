/*
 * Updates an existing common address, found by addressId, with new location fields, and after the
 * server accepts it finishes the calling Activity with RESULT_OK. The constructor stores each
 * value as given. handleMsg sends the token, the id and all seven address fields, prints the
 * request as JSON and posts it. handlerBack closes the screen on success and otherwise sends the
 * response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.account;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserModifyCommonAddressRequest;
import com.jalsalix.letmedo.client.response.UserModifycommonAddressResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;

/**
 * Description:编辑常用地址
 */
public class EditAddressTask implements MsgNetHandler<UserModifycommonAddressResponse> {

    /**
     * Must be an Activity, because handlerBack casts it to set the result and finish.
     */
    private Context context;
    private String addressId;
    private String province;
    private String city;
    private String region;
    private String address;
    /**
     * The default flag and the coordinates stay strings and are passed through unchanged, so the
     * caller formats them.
     */
    private String isDefault;
    private String latitude;
    private String longitude;



    public EditAddressTask(Context context, String addressId, String province, String city, String region, String address, String isDefault, String latitude, String longitude) {
        this.context=context;
        this.addressId=addressId;
        this.province=province;
        this.city=city;
        this.region=region;
        this.address=address;
        this.isDefault=isDefault;
        this.latitude=latitude;
        this.longitude=longitude;

    }

    @Override
    public UserModifycommonAddressResponse handleMsg() throws Exception {
        UserModifyCommonAddressRequest request=new UserModifyCommonAddressRequest();
        request.setToken(CacheManager.getInstance().getToken());
        request.setAddressId(addressId);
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
    public void handlerBack(UserModifycommonAddressResponse response) {
        // On success the result is set before finish so the opening screen sees RESULT_OK; error
        // codes keep the screen open.
        if (response.getRet() == 0) {
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
        }else {
            ClientResponseValidate.validate(response);
        }
    }
}
