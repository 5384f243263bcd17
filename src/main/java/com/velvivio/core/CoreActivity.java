package com.velvivio.core;

import android.support.v4.app.FragmentActivity;

import com.velvivio.core.plug.InnerDialogPlug;

/** Base of the app's screens; the load-state hooks are empty here. */
public class CoreActivity extends FragmentActivity implements InnerDialogPlug {

	@Override
	public void loadFailed() {
	}

	@Override
	public void loadSuccess() {
	}

	@Override
	public void retry() {
	}
}
