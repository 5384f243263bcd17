/*
 * Shows a message in an OK-only AlertDialog built on the Activity found behind the Context.
 */
package com.velvivio.core.util;

import android.app.AlertDialog;
import android.content.Context;

/** Message dialogs. */
public class ActivityUtil {

	public static void showDialog(Context context, String msg) {
		new AlertDialog.Builder(ContextUtil.getActivity(context)).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
