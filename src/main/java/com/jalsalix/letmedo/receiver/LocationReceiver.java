/*
 * Obtains the device position and reports it to the server. startLocation reuses a cached position
 * under a minute old; otherwise, once no other lookup is running, it starts a Baidu location
 * request on the UI thread with a 12-second timeout. receiveLocation stores a fix that has an
 * address in the database and CacheManager. When the user is logged in and the app is in the
 * foreground, it also queues this object so handleMsg posts the coordinates. A locating flag in
 * CacheManager keeps lookups from overlapping, and an optional listener is told whether a position
 * is available.
 */
package com.jalsalix.letmedo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserRefreshLocationRequest;
import com.jalsalix.letmedo.client.response.UserRefreshLocationResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.DeviceUtil;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.baidu.BaiduLocation;

/**
 * 更新经纬度接收器
 */
public class LocationReceiver extends BroadcastReceiver implements MsgNetHandler<UserRefreshLocationResponse>, BaiduLocation.OnBDLocationListener {

	/**
	 * Set from the latest fix as decimal text, and read by handleMsg when it builds the update
	 * request.
	 */
	private String latitude;// 纬度
	private String longtitude;// 经度
	/**
	 * True only when the last fix carried a non-blank address; the timeout reports this value to
	 * the listener.
	 */
	private boolean locationSuccess = false;// 是否定位成功
	private BaiduLocation baiduLocation;
	private GeoPointAddress geoPointAddress;
	private OnTaskCallBackListener<Boolean> taskCallBackListener;
	/**
	 * Static, so every instance serializes its check-and-set of CacheManager's locating flag on
	 * this one lock.
	 */
	private static final Object LOCATING_LOCK = new Object();

	public LocationReceiver() {
	}

	/**
	 * Starts a lookup at once. The listener gets true when a position is ready, and gets the
	 * success flag when the timeout passes.
	 */
	public LocationReceiver(OnTaskCallBackListener<Boolean> taskCallBackListener) {
		this.taskCallBackListener = taskCallBackListener;

		// 定位开始
		startLocation();

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean runningBackground = DeviceUtil.isApplicationBroughtToBackground(context);
		LogManager.d(this, "runningBackground:" + runningBackground);
		if (!runningBackground) {
			startLocation();
		}
	}

	@Override
	public UserRefreshLocationResponse handleMsg() throws Exception {
		UserRefreshLocationRequest request = new UserRefreshLocationRequest();
		request.setLatitude(latitude);
		request.setLongtitude(longtitude);
		request.setToken(CacheManager.getInstance().getToken());
		GsonUtil.printJson(request);
		UserRefreshLocationResponse response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(UserRefreshLocationResponse t) {
		if (t.getRet() == 0) {
			LogManager.e(this, "#############成功 更新经纬度###############");
		} else {
			ClientResponseValidate.validate(t, null);
			LogManager.e(this, "#############失败 更新经纬度###############");
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}

	@Override
	public void receiveLocation(BDLocation bdLocation) {
		// The flag is cleared first, so a waiting startLocation thread can proceed even when this
		// fix is rejected.
		CacheManager.getInstance().setLocating(false);
		if (bdLocation == null) {
			locationSuccess = false;
			return;
		}
		latitude = bdLocation.getLatitude() + "";
		longtitude = bdLocation.getLongitude() + "";
		LogManager.i(this, "latitude: " + latitude + " longtitude: " + longtitude);
		// A fix with a blank address still sets latitude and longtitude above, but it counts as a
		// failure and is neither cached nor sent.
		if (bdLocation == null || bdLocation.getAddrStr() == null || bdLocation.getAddrStr().trim().equals("")) {
			locationSuccess = false;
		} else {
			locationSuccess = true;
			geoPointAddress = new GeoPointAddress();
			geoPointAddress.setAddress(bdLocation.getAddrStr());
			geoPointAddress.setLat(bdLocation.getLatitude());
			geoPointAddress.setLng(bdLocation.getLongitude());
			
			//设置定位信息缓存
			geoPointAddress.setCity(bdLocation.getCity());
			geoPointAddress.setProvince(bdLocation.getProvince());
			geoPointAddress.setHistoricalTime(System.currentTimeMillis());
			DBManager.getInstance().update("location_info", geoPointAddress);
			
			CacheManager.getInstance().setMyGeoPointAddr(geoPointAddress);
			LogManager.e(this, "lat:" + CacheManager.getInstance().getMyGeoPointAddr().getLat() + " lng:" + CacheManager.getInstance().getMyGeoPointAddr().getLng());
			// The 12-second timeout still runs afterwards and reports locationSuccess to the same
			// listener.
			if (taskCallBackListener != null) {
				taskCallBackListener.taskCallBack(true);
			}
			if (CacheManager.getInstance().getAccountData().isLogin() && !DeviceUtil.isApplicationBroughtToBackground(CoreApplication.getGlobalContext())) {
				MsgService.sendMsg(new Msg(), this);
			}
		}
	}

	private void startLocation() {
		new Thread() {
			@Override
			public void run() {
				boolean wait = true;
				// Polls every 300 ms while another lookup holds the locating flag. Example: with
				// the flag clear and a cached time 50 000 ms old (under 60 000), the listener gets
				// true and the thread returns without locating. At 70 000 ms old, or a time of 0,
				// the flag is set, the loop ends and a fresh lookup starts.
				while (wait) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					synchronized (LOCATING_LOCK) {
						boolean locating = CacheManager.getInstance().isLocating();
						LogManager.e(this, taskCallBackListener + "==========isLocating:" + locating);
						if (locating) {
							continue;
						}
						wait = false;
						// 如果缓存经纬度在时间内，则直接利用缓存经纬度发送
						geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr();
						long timeMillis = geoPointAddress.getHistoricalTime();
						if (timeMillis == 0 || System.currentTimeMillis() - timeMillis > 60000L) {
							// Setting the flag while holding the lock stops another waiting thread
							// from also starting a lookup. Because wait is already false, the
							// continue then ends the loop.
							CacheManager.getInstance().setLocating(true);
							continue;
						}
					}
					if (taskCallBackListener != null) {
						taskCallBackListener.taskCallBack(true);
					}
					return;
				}
				CacheManager.getInstance().setLocating(true);
				// BaiduLocation is created on the UI thread, and timeOutStopLocation builds its
				// Handler there, so the delayed stop runs on that thread's looper.
				SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						latitude = null;
						longtitude = null;
						locationSuccess = false;
						baiduLocation = new BaiduLocation();
						baiduLocation.location(0, LocationReceiver.this);
						timeOutStopLocation();

					}

				});

			}
		}.start();
	}

	/**
	 * 定位超时时间——12秒超时注销定位
	 */
	private void timeOutStopLocation() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 12 000 ms the request is unregistered and the flag is cleared, whether or
				// not a fix arrived. Only callers with a listener get the failure toast and the
				// result.
				baiduLocation.unRegisterLocation();
				CacheManager.getInstance().setLocating(false);
				if (taskCallBackListener != null) {
					if (!locationSuccess) {
						ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.location_fail));
					}
					taskCallBackListener.taskCallBack(locationSuccess);
				}

			}
		}, 12000);
	}
}
