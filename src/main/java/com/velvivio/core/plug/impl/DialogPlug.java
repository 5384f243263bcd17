/*
 * Shows an indeterminate ProgressDialog on its Context while Jack has it connected, and dismisses
 * it on disconnect. The dialog is built on the first connect and then reused, so later connects
 * show the same instance with the same settings. Unless a constructor says otherwise, the dialog
 * uses theme 0, cannot be cancelled and shows its message.
 */
package com.velvivio.core.plug.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** Shows a modal progress dialog on its Context while connected. */
public class DialogPlug {

	private final Context context;
	private final int theme;
	private final boolean cancelable;
	private final boolean cancelOnTouchOutside;
	private final boolean showMessage;
	private ProgressDialog dialog;

	public DialogPlug(Context context) {
		this(context, 0, false, false, true);
	}

	/** theme: an AlertDialog theme (callers pass 4, AlertDialog.THEME_DEVICE_DEFAULT_DARK). */
	public DialogPlug(Context context, int theme) {
		this(context, theme, false, false, true);
	}

	public DialogPlug(Context context, boolean cancelable) {
		this(context, 0, cancelable, false, true);
	}

	public DialogPlug(Context context, boolean cancelable, boolean cancelOnTouchOutside, boolean showMessage) {
		this(context, 0, cancelable, cancelOnTouchOutside, showMessage);
	}

	private DialogPlug(Context context, int theme, boolean cancelable, boolean cancelOnTouchOutside, boolean showMessage) {
		this.context = context;
		this.theme = theme;
		this.cancelable = cancelable;
		this.cancelOnTouchOutside = cancelOnTouchOutside;
		this.showMessage = showMessage;
	}

	public void connect() {
		// Skips a finishing Activity, because showing a window there can fail with a bad token.
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		if (dialog == null) {
			// Theme 0 means the platform default, so the one-argument constructor is used.
			dialog = theme == 0 ? new ProgressDialog(context) : new ProgressDialog(context, theme);
			dialog.setIndeterminate(true);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
			if (showMessage)
				dialog.setMessage("Loading...");
		}
		dialog.show();
	}

	/**
	 * Does nothing if connect never built the dialog or it is already hidden.
	 */
	public void disConnect() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
