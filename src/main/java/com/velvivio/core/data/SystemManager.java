/*
 * An eager singleton that reads the screen width in pixels from the application context's display
 * metrics on each call.
 */
package com.velvivio.core.data;

import com.velvivio.core.CoreApplication;

/** Device facts. */
public class SystemManager {

	private static final SystemManager instance = new SystemManager();

	public static SystemManager getInstance() {
		return instance;
	}

	public int getScreenWidth() {
		return CoreApplication.getGlobalContext().getResources().getDisplayMetrics().widthPixels;
	}
}
