/*
 * Switches the user between working and not working on the server and reports success as a Boolean
 * to a listener. Stopping skips location. Starting first runs the inherited LocLocation.handleMsg
 * and goes on only if the inherited requestSuccess flag is then true. The request carries the
 * state code, the coordinates from CacheManager's geo point and the token. Without a location, a
 * local response with ret -1 and the location-failure text is built instead, so handlerBack treats
 * both paths the same way.
 */
package com.jalsalix.letmedo.task.account;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UseStartworkOpenOrCloseRequest;
import com.jalsalix.letmedo.client.response.UseStartworkOpenOrCloseResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.location.LocLocation;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

/**
 * Description:开工和收工
 */
public class ChangeWorkStateTask extends LocLocation<UseStartworkOpenOrCloseResponse> {


    /**
     * Sent as the startwork field through String.valueOf, so 1 becomes "1" and 0 becomes "0".
     */
    public static final int START_WORK=1;

    public static final int STOP_WORK=0;

    private int workState;
    private OnTaskCallBackListener<Boolean> taskCallBackListener;

    public ChangeWorkStateTask(int workState,OnTaskCallBackListener<Boolean> taskCallBackListener,boolean locationSuccess){
        this.workState=workState;
        this.taskCallBackListener=taskCallBackListener;
    }


    @Override
    public UseStartworkOpenOrCloseResponse handleMsg() throws Exception {
        UseStartworkOpenOrCloseResponse response;
         // Stopping work needs no fresh fix, so requestSuccess is forced true and the coordinates
         // already cached are sent.
         if(workState==STOP_WORK){
            requestSuccess=true;
        }else {
            super.handleMsg();
        }
        LogManager.e(this,"############ChangeWorkStateTask#############"+requestSuccess);
        if(requestSuccess){
            UseStartworkOpenOrCloseRequest request = new UseStartworkOpenOrCloseRequest();
            request.setStartwork(String.valueOf(workState));
            // Coordinates become strings by concatenation; getMyGeoPointAddr must not return null
            // at this point.
            request.setLatitude(CacheManager.getInstance().getMyGeoPointAddr().getLat()+"");
            request.setLongtitude(CacheManager.getInstance().getMyGeoPointAddr().getLng()+"");
            request.setToken(CacheManager.getInstance().getToken());
            GsonUtil.printJson(request);
            LetMeDoClient client = new LetMeDoClient();
            response = client.doPost(request);
        }else {
             response=new UseStartworkOpenOrCloseResponse();
            response.setRet(-1);
            response.setMsg(CoreApplication.getGlobalContext().getString(R.string.location_fail));

        }
        return response;
    }

    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(UseStartworkOpenOrCloseResponse response) {
            if (response.getRet() != 0) {
                ClientResponseValidate.validate(response);
            }
        // The listener is called for every response that reaches here, with true only for ret 0,
        // after any error has gone to ClientResponseValidate.
        taskCallBackListener.taskCallBack(response.getRet()==0);

    }
}
