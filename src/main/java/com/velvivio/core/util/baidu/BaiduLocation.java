/*
 * Starts a Baidu LocationClient with the given scan span and passes each fix to one listener. With
 * span 0 the first fix stops the client and unregisters this object, so only one callback arrives.
 * With any other span, fixes keep arriving until unRegisterLocation is called.
 */
package com.velvivio.core.util.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velvivio.core.CoreApplication;

/** Wraps the Baidu LocationClient; scanSpan 0 asks for a single fix. */
public class BaiduLocation implements BDLocationListener {

	public interface OnBDLocationListener {
		void receiveLocation(BDLocation loc);
	}

	private LocationClient client;
	private OnBDLocationListener listener;
	private int scanSpan;

	public void location(int scanSpan, OnBDLocationListener l) {
		this.scanSpan = scanSpan;
		this.listener = l;
		client = new LocationClient(CoreApplication.getGlobalContext());
		client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setScanSpan(scanSpan);
		client.setLocOption(option);
		client.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Unregistering comes before notifying, so a listener that calls location again gets a new
		// client that this stop does not touch.
		if (scanSpan == 0)
			unRegisterLocation();
		if (listener != null)
			listener.receiveLocation(location);
	}

	public void unRegisterLocation() {
		// Does nothing before location has been called.
		if (client != null) {
			client.unRegisterLocationListener(this);
			client.stop();
		}
	}
}
