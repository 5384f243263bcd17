// Stand-in for the Baidu location SDK's LocationClient: no device, so start() hands a fix (again every scan span, if one is set) built from the system
// properties letmedo.location.lat/.lng/.address/.city/.province to the listeners on the main thread (no address = failed fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		final BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(System.getProperty("letmedo.location.lat", "0"));
		location.longitude = Double.parseDouble(System.getProperty("letmedo.location.lng", "0"));
		location.addrStr = System.getProperty("letmedo.location.address");
		location.city = System.getProperty("letmedo.location.city");
		location.province = System.getProperty("letmedo.location.province");
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(location);
				if (option.scanSpan > 0)
					handler.postDelayed(this, option.scanSpan);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
