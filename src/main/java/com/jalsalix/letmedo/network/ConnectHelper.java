/*
 * Brings up a mobile data connection for a NetworkManager and reports connects and disconnects to
 * it through onNetworkStateChanged. When isOPhone is true it requests a wap or internet mobile
 * feature from ConnectivityManager, and once a matching network is connected it sets a WebView
 * proxy and binds sockets to its interface by reflection; otherwise it changes the APN through
 * APNUtil. The inner ServiceHandler turns NetworkConnectivityListener events into reports and
 * repeats the proxy setup when a requested feature comes up later. Call disconnect last.
 */
package com.jalsalix.letmedo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.jalsalix.letmedo.until.APNUtil;
import com.jalsalix.letmedo.until.Util;

import java.lang.reflect.Method;
import java.net.Socket;

public class ConnectHelper {

	public static final String REASON_DEACTIVED_BY_NETWORK = "deactivedByNetwork";
	public static final String REASON_ROAMING_ON = "roamingOn";
	public static final String REASON_ROAMING_OFF = "roamingOff";
	
	public static final int FEATURE_ALREADY_ACTIVE = 0;
	public static final int FEATURE_REQUEST_STARTED = 1;
	public static final int FEATURE_TYPE_NOT_AVAILABLE = 2;
	public static final int FEATURE_REQUEST_FAILED = 3;

	public static final String FEATURE_ENABLE_INTERNET = "internet";
	
	/**
	 * Handles events on the Looper it is given and reads the outer instance's mIsOPhone, mApType
	 * and mNetworkMgr.
	 */
	public class ServiceHandler extends Handler {
		private static final int EVENT_DATA_STATE_CHANGED = 1;
		private NetworkConnectivityListener mConnectivityListener = null;

		public ServiceHandler(Looper looper, Context context) {
			super(looper);
			mConnectivityListener = new NetworkConnectivityListener(context);
			mConnectivityListener.setServiceHandler(this,
					EVENT_DATA_STATE_CHANGED);
			mConnectivityListener.startListening();
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_DATA_STATE_CHANGED: {
				if (mConnectivityListener == null) {
					return;
				}
				NetworkConnectivityListener.State state = mConnectivityListener.getState();
				NetworkInfo networkInfo = mConnectivityListener.getNetworkInfo();
				if (networkInfo != null) {
					// Type label: "WIFI" for Wi-Fi, otherwise the extra info upper-cased, e.g.
					// "abc" becomes "ABC"; empty or null extra info leaves "UNKNOWN".
					String type = "UNKNOWN";
					if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
						type = "WIFI";
					}else{
						String extraInfo = networkInfo.getExtraInfo();
						if(!TextUtils.isEmpty(extraInfo)){
							type = extraInfo.toUpperCase();
						}
					}
					if(state == NetworkConnectivityListener.State.CONNECTED){
						// Acts only when the event's AP type equals mApType ignoring case, the
						// manager is not yet connected, and the type is wap or internet; other
						// connected events are dropped, so one feature is reported once.
						if(mIsOPhone){
							String apType = getApType(networkInfo);
							boolean update = false;
							if(!TextUtils.isEmpty(mApType) && !TextUtils.isEmpty(apType)){
								update = mApType.equalsIgnoreCase(apType);
							}
							boolean connected = mNetworkMgr.isNetworkConnected();
							if (update && !connected && (mApType.equalsIgnoreCase("wap") || mApType.equalsIgnoreCase("internet"))) {
								mNetInterface = getInterfaceName(networkInfo);
								// The wap type gets the fixed proxy address on port 80 plus its
								// interface name; internet gets a null proxy, port 0 and a null
								// interface.
								String proxyIP = mApType.equalsIgnoreCase("wap") ? "10.0.0.172" : null;
								int proxyPort = mApType.equalsIgnoreCase("wap") ? 80 : 0;
								
								mNetInterface = mApType.equalsIgnoreCase("wap") ? getInterfaceName(networkInfo): null;
								try {
									// When WebSettings has no such setProxy, getMethod throws, so
									// the catch logs a warning and setup goes on with
									// setInterface.
									Method method = WebSettings.class.getMethod("setProxy", Context.class, String.class, int.class);
									if(method != null){
										Log.i(LOG_TAG, "Call setProxy: " + proxyIP + ", " + proxyPort);
										method.invoke(null, mContext, proxyIP, proxyPort);
									}else{
										Log.i(LOG_TAG, "Failed to find method setProxy in WebSettings");
									}
								} catch (Exception e) {
									Log.w(LOG_TAG, "Error occurred when call setProxy");
								}
								Log.v(LOG_TAG, "Call setInterface: " + mNetInterface);
								setInterface(mNetInterface);
								mNetworkMgr.onNetworkStateChanged(true, type);
							}
						}else{
							mNetworkMgr.onNetworkStateChanged(true, type);
						}
					}else{
						// A disconnect is reported for Wi-Fi or the requested AP type while the
						// manager still counts as connected, so repeated events are dropped. A lost
						// Wi-Fi lets the manager retry over mobile.
						if(mIsOPhone){
							String apType = getApType(networkInfo);
							boolean update = false;
							if(!TextUtils.isEmpty(mApType) && !TextUtils.isEmpty(apType)){
								update = mApType.equalsIgnoreCase(apType);
							}
							boolean connected = mNetworkMgr.isNetworkConnected();
							if((update || "WIFI".equals(type)) && connected ){
								mNetworkMgr.onNetworkStateChanged(false, type);
							}
						}else{
							mNetworkMgr.onNetworkStateChanged(false, type);
						}
					}
				}
			} break;
			}
		}

		public void disconnect() {
			mConnectivityListener.stopListening();
		}
	}

	private static final String LOG_TAG = ConnectHelper.class.getSimpleName();

	/**
	 * Cache for isOPhone shared by all instances: 0 means not yet checked, 1 means both
	 * NetworkInfo methods exist, and 2 means at least one is missing.
	 */
	private static int isOPhoneChecked = 0;
	private boolean mIsOPhone = false;
	
	private Context mContext = null;
	private NetworkManager mNetworkMgr = null;
	private ServiceHandler mServiceHandler = null;
	/**
	 * Set only when mIsOPhone is true; every use of it sits inside an mIsOPhone branch.
	 */
	private ConnectivityManager mConnMgr = null;
	
	private String mNetInterface = "";
	/**
	 * Holds "wap" or "internet" once connect runs on an OPhone, otherwise stays empty; handler
	 * events are matched against it.
	 */
	private String mApType = "";
	
	/**
	 * The context comes from the manager's mSurfMgr field, and the handler is bound to
	 * Looper.myLooper(), so events are handled on the constructing thread's Looper.
	 */
	public ConnectHelper(NetworkManager networkMgr, boolean isOPhone) {
		mNetworkMgr = networkMgr;
		mContext = mNetworkMgr.mSurfMgr;
		mIsOPhone = isOPhone;
		
		if(mIsOPhone){
			mConnMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		mServiceHandler = new ServiceHandler(Looper.myLooper(), mContext);
	}

	public static boolean useWML2HTML(){
		return !isOPhone();
	}
	
	/**
	 * The first call probes NetworkInfo for getApType and getInterfaceName and caches the result;
	 * it writes 2 before probing, so a failed lookup is never retried, and later calls read only
	 * the cache.
	 */
	public static boolean isOPhone(){
		boolean out = false;
		switch(isOPhoneChecked){
		case 0:
			isOPhoneChecked = 2;
			try {
				Method method1, method2;
				method1 = NetworkInfo.class.getMethod("getApType");
				method2 = NetworkInfo.class.getMethod("getInterfaceName");
				if (method1 != null && method2 != null) {
					isOPhoneChecked = 1;
					out = true;
				}
			} catch (Exception ex) {
			}
			break;
		case 1:
			out = true;
			break;
		default:
			out = false;
			break;
		}
		return out;
	}
	
	/**
	 * Calls getApType by reflection; null info or any failure yields "", while a null returned by
	 * the method itself passes through as null.
	 */
	public static String getApType(NetworkInfo networkInfo){
		if (networkInfo == null) {
			return "";
		}
		String out = "";
		try{
			Method method = android.net.NetworkInfo.class.getMethod("getApType");
			if (method != null){
				out = (String)method.invoke(networkInfo);
			}
		}
		catch(Exception e){
		}		
		return out;
	}
	
	public static String getInterfaceName(NetworkInfo networkInfo){
		if (networkInfo == null) {
			return "";
		}
		String out = "";
		try{
			Method method = android.net.NetworkInfo.class.getMethod("getInterfaceName");
			if (method != null){
				out = (String)method.invoke(networkInfo);
			}
		}
		catch(Exception e){
		}		
		return out;
	}
	
	/**
	 * Binds sockets to the named interface through a static Socket.setInterface if one exists; any
	 * failure, including its absence, is ignored.
	 */
	public static void setInterface(String netInterface){
		try{
			Method method = Socket.class.getMethod("setInterface", String.class);
			if (method != null){
				method.invoke(null, netInterface);
			}
		}
		catch(Exception e){
		}
	}
	
	
	/**
	 * Returns false after disconnect, which clears mServiceHandler, and when an OPhone feature is
	 * unavailable or its request fails; otherwise returns true, even when the request has only
	 * started and ServiceHandler will report it later.
	 */
	public boolean connect(boolean cmwap) {
		if (mServiceHandler == null){
			return false;
		}
		
		if(mIsOPhone){
			mApType = (cmwap ? "wap" : FEATURE_ENABLE_INTERNET);
			int featureStatus = mConnMgr.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, mApType);
			if(featureStatus == FEATURE_ALREADY_ACTIVE){
				String proxyIP;
				int proxyPort;
				
				NetworkInfo[] info = mConnMgr.getAllNetworkInfo();
				// Only the first connected network whose AP type matches is configured and
				// reported, and then the loop ends; if none matches, nothing is reported.
				for (NetworkInfo ni : info) {
					if (mApType.equalsIgnoreCase(getApType(ni)) && ni.isConnected()){
						proxyIP = (mApType.equalsIgnoreCase("wap") ? "10.0.0.172" : null);
						proxyPort = (mApType.equalsIgnoreCase("wap") ? 80 : 0);
						mNetInterface = mApType.equalsIgnoreCase("wap") ? getInterfaceName(ni) : null;
						try {
							Method method = WebSettings.class.getMethod("setProxy", Context.class, String.class, int.class);
							if(method != null){
								Log.i(LOG_TAG, "Call setProxy: " + proxyIP + ", " + proxyPort);
								method.invoke(null, mContext, proxyIP, proxyPort);
							}else{
								Log.i(LOG_TAG, "Failed to find method setProxy in WebSettings");
							}
						} catch (Exception e) {
							Log.w(LOG_TAG, "Error occurred when call setProxy");
						}
						Log.v(LOG_TAG, "Call setInterface: " + mNetInterface);
						setInterface(mNetInterface);

						String type = "UNKNOWN";
						String extraInfo = ni.getExtraInfo();
						if(!TextUtils.isEmpty(extraInfo)){
							type = extraInfo.toUpperCase();
						}
						mNetworkMgr.onNetworkStateChanged(true, type);
						break;
					}
				}
			}else if(featureStatus == FEATURE_TYPE_NOT_AVAILABLE || featureStatus == FEATURE_REQUEST_FAILED){
				String type = "UNKNOWN";
				mNetworkMgr.onNetworkStateChanged(false, type);
				return false;
			}
		}else{
			if(!Util.isTD(mContext)){
				APNUtil.getInstance(mContext).modifyAPN(cmwap, true);
			}
		}
		return true;
	}
	
	/**
	 * Releases the feature named by mApType on an OPhone, or restores the APN otherwise, then
	 * stops the listener and clears the handler so later connect calls return false.
	 */
	public void disconnect() {
		if(mIsOPhone){
			Log.v(LOG_TAG, "stopUsingNetworkFeature: " + mApType);
			mConnMgr.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, mApType);
		}else{
			APNUtil.getInstance(mContext).restoreAPN();
		}
		
		if (mServiceHandler != null) {
			mServiceHandler.disconnect();
			mServiceHandler = null;
		}
	}

}
