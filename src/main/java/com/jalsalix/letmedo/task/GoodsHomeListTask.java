/*
 * Fetches a short goods list for the home screen, based on the cached location, and shows it in a
 * HotAdapter. handleMsg first runs the LocLocation base step, then sends the cached latitude and
 * longitude with a fixed totalCount of 4. handlerBack and handlerException both signal the
 * callback with true before anything else. The waiting state the callback tracks therefore ends
 * whether the call succeeds, fails or throws.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.adapter.HotAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewGoodsHomeListRequest;
import com.jalsalix.letmedo.client.response.order.ViewGoodsHomeListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.location.LocLocation;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.OnTaskCallBackListener;

public class GoodsHomeListTask extends LocLocation<ViewGoodsHomeListResponse>{
    private HotAdapter adapter;
    private OnTaskCallBackListener<Boolean> taskCallBack;//调用的回调方法，主要是耗时长的增加等待
    public GoodsHomeListTask (HotAdapter adapter, OnTaskCallBackListener<Boolean> taskCallBack){
    	this.adapter = adapter;
    	this.taskCallBack = taskCallBack;
    }
	@Override
	public ViewGoodsHomeListResponse handleMsg() throws Exception {
		// The base LocLocation step runs before the cached coordinates are read below.
		super.handleMsg();
		ViewGoodsHomeListRequest request = new ViewGoodsHomeListRequest();
		request.setLatitude(""+CacheManager.getInstance().getMyGeoPointAddr().getLat());
        request.setLongitude(""+CacheManager.getInstance().getMyGeoPointAddr().getLng());
        // The server is asked for 4 items.
        request.setTotalCount("4");
		ViewGoodsHomeListResponse response = new LetMeDoClient().doPost(request);
		return response;
	}
	
	@Override
	public void handlerBack(ViewGoodsHomeListResponse t) {
		taskCallBack.taskCallBack(true);
		if (t.getRet().intValue() == 0) {
		    // The adapter is cleared before being refilled, so the list shows only the latest
		    // result and never piles up across calls.
		    adapter.clear();
	        adapter.addAll(t.getGoodsList());
			adapter.notifyDataSetChanged();
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException e) {
		taskCallBack.taskCallBack(true);
	}

}
