package com.velvivio.core;

import android.app.Application;
import android.content.Context;

/** Keeps the application context for code that has no other Context. */
public class CoreApplication extends Application {

	private static Context globalContext;

	@Override
	public void onCreate() {
		super.onCreate();
		globalContext = getApplicationContext();
	}

	public static Context getGlobalContext() {
		return globalContext;
	}
}
