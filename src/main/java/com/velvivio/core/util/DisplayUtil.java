/*
 * Reads screen size and density from the application context's metrics; sp2px uses the passed
 * context instead.
 */
package com.velvivio.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.velvivio.core.CoreApplication;

/** Screen metrics in px. */
public class DisplayUtil {

	private static DisplayMetrics metrics() {
		return CoreApplication.getGlobalContext().getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static float densityScale() {
		return metrics().density;
	}

	public static int sp2px(Context context, float sp) {
		// Adding 0.5 before the cast rounds to nearest: 14 sp at scale 2.625 is 36.75, then 37.25,
		// so 37.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
