/*
 * Shows a short toast through the application context, so no Activity is needed.
 */
package com.velvivio.core.util;

import android.widget.Toast;

import com.velvivio.core.CoreApplication;

public class ToastUtil {

	public static void toast(String msg) {
		Toast.makeText(CoreApplication.getGlobalContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
