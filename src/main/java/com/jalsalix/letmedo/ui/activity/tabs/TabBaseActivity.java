package com.jalsalix.letmedo.ui.activity.tabs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;

/**
 * Base of the screens shown as MainActivity tabs (back moves the task to the background instead of
 * finishing). It also offers the "turn on location" prompt.
 */
public class TabBaseActivity extends BaseActivity {

	private static boolean locationDialogShown;

	/** Asks the user to open the location settings when no location provider is on (one dialog at a time). */
	public static void openLocationDialog(final Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationDialogShown || lm == null || lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return;
		}
		DoubleButtonDialog dialog = new DoubleButtonDialog(context, null, "定位服务未开启，请打开定位以便为您推荐附近的服务",
				new ConfirmOrCancelListener() {
					@Override
					public void confirm() {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}

					@Override
					public void cancel() {
					}
				});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				locationDialogShown = false;
			}
		});
		locationDialogShown = true;
		dialog.show();
	}

	protected void openLocationDialog() {
		openLocationDialog(this);
	}
}
