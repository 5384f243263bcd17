package com.velvivio.core.util;

import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;

/** Context helpers. */
public class ContextUtil {

	/** The Activity behind a Context, or null if there is none. */
	public static Activity getActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity)
				return (Activity) context;
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public static void finish(Context context) {
		Activity activity = getActivity(context);
		if (activity != null)
			activity.finish();
	}

	/** True when no process of this app is in the foreground. */
	public static boolean isInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null)
			for (ActivityManager.RunningAppProcessInfo p : processes)
				if (p.processName.equals(context.getPackageName()))
					return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		return true;
	}
}
