/*
 * Changes the user's gender on the server and tells a listener which value was saved. handleMsg
 * posts the gender text and the cached session token. When ret is 0, handlerBack passes the
 * listener the same gender string this task was built with, not a value read from the response.
 * Any other ret goes to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserModifyGenderRequest;
import com.jalsalix.letmedo.client.response.UserModifyGenderResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

public class SexTask implements MsgNetHandler<UserModifyGenderResponse> {
    private String gender;
    private OnTaskCallBackListener<String> genderCallBack;
    public SexTask(Context context,String gender,OnTaskCallBackListener<String> genderCallBack){
     this.gender=gender;
        this.genderCallBack=genderCallBack;
    }
    @Override
    public UserModifyGenderResponse handleMsg() throws Exception {
        UserModifyGenderRequest userModifyGenderRequest=new UserModifyGenderRequest();
        UserModifyGenderResponse userModifyGenderResponse=new UserModifyGenderResponse();
        userModifyGenderRequest.setGender(this.gender);
        userModifyGenderRequest.setToken(CacheManager.getInstance().getToken());
        userModifyGenderResponse= new LetMeDoClient().doPost(userModifyGenderRequest);
        return userModifyGenderResponse;
    }

    @Override
    public void handlerBack(UserModifyGenderResponse t) {
        if(t.getRet()== 0){
            // Because the callback echoes this.gender, the listener receives the value only after
            // the server accepted it and does not need to parse the response.
            genderCallBack.taskCallBack(this.gender);
        }else{
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
