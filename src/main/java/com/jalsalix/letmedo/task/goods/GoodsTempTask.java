/*
 * Fetches goods detail data for the current session, sending only the cached token. handleMsg
 * builds and posts the request and returns the reply. handlerBack forwards the reply unchanged to
 * the listener given at construction, without looking at its ret code.
 */
package com.jalsalix.letmedo.task.goods;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.resource.ViewGoodsDetailsRequest;
import com.jalsalix.letmedo.client.response.resource.ViewGoodsDetailsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * 第一次发布商品实例
 * 
 */
public class GoodsTempTask implements
		MsgNetHandler<ViewGoodsDetailsResponse> {

    private OnTaskCallBackListener<ViewGoodsDetailsResponse> callback;

    public GoodsTempTask(OnTaskCallBackListener<ViewGoodsDetailsResponse> callback) {
        this.callback = callback;
    }

    @Override
	public ViewGoodsDetailsResponse handleMsg() throws Exception {
		
		ViewGoodsDetailsRequest request = new ViewGoodsDetailsRequest();
        //封装请求参数
        request.setToken(CacheManager.getInstance().getToken());

		LetMeDoClient client = new LetMeDoClient();
		ViewGoodsDetailsResponse resp = (ViewGoodsDetailsResponse) client.doPost(request);
		return resp;
	}

	@Override
    public void handlerBack(ViewGoodsDetailsResponse t) {
        // The reply reaches the listener whether or not ret is 0.
        callback.taskCallBack(t);
    }

	@Override
	public void handlerException(MsgException exception) {
	}
	
}
