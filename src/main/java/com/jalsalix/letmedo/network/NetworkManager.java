package com.jalsalix.letmedo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Network manager which checks the network state and connects through the ConnectHelper
 *
 */
public class NetworkManager {
    private final static String LOG_TAG = "NetworkManager";

    /** The context */
    public Context        mSurfMgr = null;

    /** check the device is OPhone or not */
    private boolean       mIsOPhone           = false;

    /** The ConnectHelper used to handle network connection */
    private ConnectHelper mConnectHelper      = null;

    /** The network type, Default UNKNOWN */
    private String        mNetworkType        = "UNKNOWN";

    /** The network connected state */
    private boolean       mIsNetworkConnected = false;

    /** Flag whether CMWAP is preferred*/
    public boolean isCMWAPPreferred = false;

    /** The network toggle listener notified when the network state changes **/
    private NetworkToggleListener mNetworkToggleListener = null;

    /**
     * Constructs a NetworkManager
     *
     * @param theSurfMgr
     */
    public NetworkManager(Context theSurfMgr, NetworkToggleListener networkToggleHander) {
        mSurfMgr              = theSurfMgr;
        mIsOPhone             = ConnectHelper.isOPhone();
        mNetworkToggleListener      = networkToggleHander;
    }

    /**
     * Connect the network manager; without WIFI the connect helper runs in an async thread
     */
    public boolean connect() {

        // Get network connected state
        boolean isWifiConnected = this.isWifiConnected();
        boolean isMobileConnected = this.isMobileConnected();
        Log.v(LOG_TAG, "Wifi network connected: " + isWifiConnected);
        Log.v(LOG_TAG, "Mobile network connected: " + isMobileConnected);

        ConnectivityManager cm = (ConnectivityManager) mSurfMgr.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            Log.i(LOG_TAG, "ActiveNetworkInfo: " + info.toString());
        }
        else {
            Log.i(LOG_TAG, "Failed to get active network info");
        }

        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo != null) {
                Log.i(LOG_TAG, "NetworkInfo: " + networkInfo.toString());
            }
        }

        mConnectHelper = new ConnectHelper(this, mIsOPhone);

        if (isWifiConnected) {
            // When wifi is connected, the network should be available.
            mIsNetworkConnected = true;
            mNetworkType = "WIFI";

            // NOTE: if there is WIFI network, inform the listener directly
            onNetworkStateChanged(mIsNetworkConnected, mNetworkType);
        }
        else {

            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    mConnectHelper.connect(isCMWAPPreferred);
                }

            };

            Thread th = new Thread(runnable);
            th.start();
        }

        return true;
    }

    public void disconnect() {
        mConnectHelper.disconnect();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Call this when network state changed
     * 
     * @param connected
     * @param type
     */
    public void onNetworkStateChanged(boolean connected, String type) {
        Log.v(LOG_TAG, "onNetworkStateChanged: connected - " + connected + ", type - " + type);

        mIsNetworkConnected = connected;
        mNetworkType = type;

        // On OPhone, retry through the connect helper when WIFI is lost
        if (!mIsNetworkConnected && mIsOPhone && mNetworkType.equalsIgnoreCase("WIFI")) {
            mConnectHelper.connect(isCMWAPPreferred);
        }

        if (mNetworkToggleListener != null) {
            mNetworkToggleListener.onNetworkToggle(connected);
        }
    }

    /**
     * get the network type
     * 
     * @return
     */
    public String getNetworkType() {
        return mNetworkType;
    }

    /**
     * check the network state
     * 
     * @return
     */
    public boolean isNetworkConnected() {
        return mIsNetworkConnected;
    }

    private boolean isWifiConnected() {
        return this.getNetworkState(mSurfMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
    }

    private boolean isMobileConnected() {
        return this.getNetworkState(mSurfMgr, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED;
    }

    private NetworkInfo.State getNetworkState(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(type);
        return info == null ? null : info.getState();
    }
}
