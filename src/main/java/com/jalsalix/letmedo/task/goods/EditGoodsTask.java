/*
 * Submits an edited list of goods detail entries to the server along with the cached session
 * token. handleMsg sends the list given to the constructor as it is, logs the request as JSON and
 * returns the client's reply. handlerBack then passes that reply unchanged to the listener given
 * at construction, whatever its ret code.
 */
package com.jalsalix.letmedo.task.goods;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.order.GoodsDetailTemp;
import com.jalsalix.letmedo.client.request.resource.CommitGoodsDetailRequest;
import com.jalsalix.letmedo.client.response.resource.CommitGoodsDetailResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

import java.util.List;

/**
 * 修改发布商品实例
 */
public class EditGoodsTask implements MsgNetHandler<CommitGoodsDetailResponse>{

	private OnTaskCallBackListener<CommitGoodsDetailResponse>respCallback;
    private List<GoodsDetailTemp> tempList;
	
	public EditGoodsTask(OnTaskCallBackListener<CommitGoodsDetailResponse> respCallback,List<GoodsDetailTemp> tempList) {
		this.respCallback = respCallback;
        this.tempList = tempList;
	}

	@Override
	public CommitGoodsDetailResponse handleMsg() throws Exception {
		
		CommitGoodsDetailRequest request = new CommitGoodsDetailRequest();
        //封装请求参数
        request.setTempList(tempList);
		request.setToken(CacheManager.getInstance().getToken());

        GsonUtil.printJson(request);

		LetMeDoClient client = new LetMeDoClient();
		CommitGoodsDetailResponse resp = (CommitGoodsDetailResponse) client.doPost(request);
		return resp;
	}

	@Override
	public void handlerBack(CommitGoodsDetailResponse t) {
		// There is no ret check here, so the listener gets failed replies too and must inspect the
		// code itself.
		respCallback.taskCallBack(t);

	}

	@Override
	public void handlerException(MsgException exception) {
	}
	
}
