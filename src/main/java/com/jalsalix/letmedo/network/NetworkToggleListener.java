package com.jalsalix.letmedo.network;

public interface NetworkToggleListener {
    /**
     * Be called when network have toggled.
     */
    public void onNetworkToggle(boolean isNetworkConnected);
}
