/*
 * Fetches the service-point list for a position and forwards a successful reply. handleMsg posts a
 * ViewBiaokeListRequest built from the location that was cached when the task was made.
 * handlerBack passes the response to the listener when ret is 0 and otherwise hands it to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.ui.fragment;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewBiaokeListRequest;
import com.jalsalix.letmedo.client.response.order.ViewBiaokeListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

public class ServiceCarTask implements MsgNetHandler<ViewBiaokeListResponse> {
	private String storeType;
	private GeoPointAddress myGeoPointAddr;
	private OnTaskCallBackListener<ViewBiaokeListResponse> callBackListener;

	public ServiceCarTask(String storeType,
			OnTaskCallBackListener<ViewBiaokeListResponse> callBackListener) {
		this.storeType = storeType;
		// The position is read once, here, so later location updates do not reach this task.
		this.myGeoPointAddr = CacheManager.getInstance().getMyGeoPointAddr();
		this.callBackListener = callBackListener;
	}

	@Override
	public ViewBiaokeListResponse handleMsg() throws Exception {
		ViewBiaokeListRequest request = new ViewBiaokeListRequest();
		// Coordinates go out as strings made by concatenating the double values.
		request.setLongitude(myGeoPointAddr.getLng() + "");
		request.setLatitude(myGeoPointAddr.getLat() + "");
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(ViewBiaokeListResponse t) {
		if (t.getRet().intValue() == 0) {
			callBackListener.taskCallBack(t);
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException e) {

	}

}
