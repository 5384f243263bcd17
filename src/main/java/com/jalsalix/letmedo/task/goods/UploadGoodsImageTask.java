/*
 * Uploads one local image for goods and reports the image list the server returns. handleMsg can
 * scale the image first, then sends it as the request's only FileItem with the cached token. It
 * logs the request as JSON before posting it. handlerBack passes the reply's image list to the
 * listener when ret is 0; otherwise the shared validator handles the reply and the listener is not
 * called.
 */
package com.jalsalix.letmedo.task.goods;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.resource.UploadGoodsResourceRequest;
import com.jalsalix.letmedo.client.response.resource.UploadGoodsResourceResponse;
import com.jalsalix.letmedo.client.util.FileItem;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.bitmap.CalculateSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传-测试实例
 */
public class UploadGoodsImageTask implements MsgNetHandler<UploadGoodsResourceResponse>{

    //图片
    private String image;
    private OnTaskCallBackListener<List<String>> callback;
    /**
     * Only the sign of this value matters: any positive value turns scaling on.
     */
    private int outputX;
    private Context context;

    public UploadGoodsImageTask(Context context,String image, OnTaskCallBackListener<List<String>> callback,int outputX) {
        this.image = image;
        this.callback = callback;
        this.context = context;
        this.outputX = outputX;
    }

    @Override
    public UploadGoodsResourceResponse handleMsg() throws Exception {
        // The scale target is fixed at 720.0, not outputX. The string that scaleImage returns
        // replaces image, so the FileItem below is built from the scaled result.
        if ( outputX > 0){
            image = CalculateSize.scaleImage(context, image, 720.0);
        }
        UploadGoodsResourceRequest request = new UploadGoodsResourceRequest();
        //封装请求参数
        request.setToken(CacheManager.getInstance().getToken());
        List<FileItem> images = new ArrayList<FileItem>();
        images.add(new FileItem(image));
        request.setImages(images);

        GsonUtil.printJson(request);

        LetMeDoClient client = new LetMeDoClient();
        UploadGoodsResourceResponse resp = (UploadGoodsResourceResponse) client.doPost(request);
        return resp;

    }

    @Override
    public void handlerBack(UploadGoodsResourceResponse t) {
        if (t.getRet() == 0) {
            this.callback.taskCallBack(t.getImageList());
        }else {
            //统一验证返回码
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {
    }

}
