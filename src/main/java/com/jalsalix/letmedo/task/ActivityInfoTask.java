/*
 * Fetches activity information from the server for the cached position and passes every outcome to
 * the caller's listener. When the request throws, the listener gets a synthetic response with ret
 * -1.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.version.VersionViewActivityInfoRequest;
import com.jalsalix.letmedo.client.response.version.VersionViewActivityInfoResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.location.LocLocation;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * 服务端推送活动信息
 */
public class ActivityInfoTask extends LocLocation<VersionViewActivityInfoResponse> {
	private OnTaskCallBackListener<VersionViewActivityInfoResponse> callBack;
	
	public ActivityInfoTask( OnTaskCallBackListener<VersionViewActivityInfoResponse> callBack) {
		this.callBack  = callBack;
	}
	
	@Override
	public VersionViewActivityInfoResponse handleMsg() throws Exception {
		// The base class's handleMsg runs first, and its result is not used.
		super.handleMsg();
		VersionViewActivityInfoResponse response = new VersionViewActivityInfoResponse();
		VersionViewActivityInfoRequest request = new VersionViewActivityInfoRequest();
		// The token is added only for a logged-in user, so a guest sends the coordinates alone.
		if (CacheManager.getInstance().getAccountData().isLogin()) {
			request.setToken(CacheManager.getInstance().getToken());
		}
		GeoPointAddress addr = 	CacheManager.getInstance().getMyGeoPointAddr();
		// Coordinates are sent as text built by string concatenation, so a latitude of 30.5 goes
		// out as "30.5".
		request.setLatitude(addr.getLat()+"");
		request.setLongitude(addr.getLng()+"");
		response = new LetMeDoClient().doPost(request);
		LogManager.e(this, "VersionViewActivityInfoResponse  handleMsg");
		return response;
	}

	@Override
	public void handlerBack(VersionViewActivityInfoResponse t) {
		// The listener is called before validation, so it also receives failed responses and must
		// check getRet itself.
		callBack.taskCallBack(t);
		if (t.getRet() != 0) {
			ClientResponseValidate.validate(t, null);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		VersionViewActivityInfoResponse response = new VersionViewActivityInfoResponse();
		response.setRet(-1);
		callBack.taskCallBack(response);
	}

}
