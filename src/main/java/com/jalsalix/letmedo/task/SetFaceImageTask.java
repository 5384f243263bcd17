/*
 * Makes one album image the user's face image and reports success to a Boolean listener. handleMsg
 * sends the session token and the image id, converted to text, through LetMeDoClient, and logs the
 * request as JSON. When ret is 0, handlerBack shows a toast and calls the listener with true.
 * Otherwise it hands the response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserAlbumSetImageFaceRequest;
import com.jalsalix.letmedo.client.response.UserAlbumSetImageFaceResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;

public class SetFaceImageTask implements MsgNetHandler<UserAlbumSetImageFaceResponse>{
    private Context context;
    private long imageId;
    private OnTaskCallBackListener<Boolean> task;
    public SetFaceImageTask(Context context,long imageId,OnTaskCallBackListener<Boolean> task){
        this.context=context;
        this.imageId=imageId;
        this.task=task;
    }

    @Override
    public UserAlbumSetImageFaceResponse handleMsg() throws Exception {
        UserAlbumSetImageFaceRequest userAlbumSetImageFaceRequest = new UserAlbumSetImageFaceRequest();
        UserAlbumSetImageFaceResponse userAlbumSetImageFaceResponse = new UserAlbumSetImageFaceResponse();
        userAlbumSetImageFaceRequest.setToken(CacheManager.getInstance().getToken());
        // Concatenating with an empty string turns the long into decimal text, so an id of 42 is
        // sent as "42".
        userAlbumSetImageFaceRequest.setImageId("" + this.imageId);
        userAlbumSetImageFaceResponse = new LetMeDoClient().doPost(userAlbumSetImageFaceRequest);
        GsonUtil.printJson(userAlbumSetImageFaceRequest);
        return userAlbumSetImageFaceResponse;
    }

    @Override
    public void handlerBack(UserAlbumSetImageFaceResponse t) {
        if (t.getRet() == 0) {
            ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.set_successful));
            // The listener is only ever called with true. On failure it is not called at all, so a
            // caller waiting for false will not receive it.
            task.taskCallBack(true);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
