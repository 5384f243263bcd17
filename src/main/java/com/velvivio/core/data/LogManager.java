package com.velvivio.core.data;

import android.util.Log;

/** Logcat wrapper; the tag may be an object (its class name is used), a String or a number. */
public class LogManager {

	private static String tag(Object tag) {
		if (tag == null || tag instanceof String || tag instanceof Number)
			return String.valueOf(tag);
		return tag.getClass().getSimpleName();
	}

	public static void d(Object tag, String msg) {
		Log.d(tag(tag), String.valueOf(msg));
	}

	public static void e(Object tag, String msg) {
		Log.e(tag(tag), String.valueOf(msg));
	}

	public static void i(Object tag, String msg) {
		Log.i(tag(tag), String.valueOf(msg));
	}
}
