/*
 * Holds an eager singleton with a debug flag, which is false until set, and derives half the
 * screen size on each call.
 */
package com.velvivio.core.data;

import com.velvivio.core.CoreApplication;

/** Library settings: debug mode and the image-decode target size (half the screen). */
public class SettingManager {

	private static final SettingManager setting = new SettingManager();
	private boolean debug;

	public static SettingManager getSetting() {
		return setting;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebug() {
		return debug;
	}

	public int getReqHalfWidth() {
		// Integer division rounds down, so a screen 1081 px wide gives 540.
		return CoreApplication.getGlobalContext().getResources().getDisplayMetrics().widthPixels / 2;
	}

	public int getReqHalfHeight() {
		return CoreApplication.getGlobalContext().getResources().getDisplayMetrics().heightPixels / 2;
	}
}
