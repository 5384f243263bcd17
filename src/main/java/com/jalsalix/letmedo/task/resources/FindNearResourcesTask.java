/*
 * Requests resources near the user's cached location and passes a successful response to a
 * caller's listener. handleMsg reads longitude and latitude from the CacheManager singleton, adds
 * the sid as bkId, and posts the request through a new LetMeDoClient. handlerBack then receives a
 * response of the same type: ret 0 goes to the listener, and any other code goes to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.resources;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.resource.FindNearResourcesRequest;
import com.jalsalix.letmedo.client.response.resource.FindNearResourcesResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

public class FindNearResourcesTask implements MsgNetHandler<FindNearResourcesResponse> {
	private OnTaskCallBackListener<FindNearResourcesResponse> callBack;
	private String sid;

	/**
	 * 找附近的资源任务
	 * 
	 * @param callBack
	 * @param sid
	 */
	public FindNearResourcesTask(
			OnTaskCallBackListener<FindNearResourcesResponse> callBack,
			String sid) {
		this.callBack = callBack;
		this.sid = sid;
	}

	@Override
	public FindNearResourcesResponse handleMsg() throws Exception {
		FindNearResourcesRequest request = new FindNearResourcesRequest();
		FindNearResourcesResponse resp = new FindNearResourcesResponse();
		// Coordinates are sent as strings built with "" + value. A null cached geo point throws
		// here, before any request is sent.
		request.setLongitude("" + CacheManager.getInstance().getMyGeoPointAddr().getLng());
		request.setLatitude("" + CacheManager.getInstance().getMyGeoPointAddr().getLat());
		request.setBkId(sid);
		resp = new LetMeDoClient().doPost(request);
		
		GsonUtil.printJson(request);
		return resp;
	}

	@Override
	public void handlerBack(FindNearResourcesResponse t) {
		if (t.getRet() == 0) {
			GsonUtil.printJson(t);
			callBack.taskCallBack(t);
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	/**
	 * An exception raised by handleMsg produces no callback, so the listener only hears of
	 * responses with ret 0.
	 */
	@Override
	public void handlerException(MsgException exception) {
	}

}
