/*
 * Shows a dialog whose only control is the button from dialog_one_item; a click runs the listener
 * and then dismisses the dialog, which is already showing when it is returned.
 */
package com.jalsalix.letmedo.until;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalsalix.letmedo.R;

public class DialogUtil {

	public interface OnDialogListener {
		public void callBack();
	}
	
	public static AlertDialog popOneItem(Context context, String txt, final OnDialogListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View imgEntryView = inflater.inflate(R.layout.dialog_one_item, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		Button img = (Button)imgEntryView.findViewById(R.id.cancel);
		// A null txt keeps the button text set in the layout.
		if (txt != null) img.setText(txt);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener must be non-null; it runs before the dialog is dismissed.
				listener.callBack();
				dialog.dismiss();
			}
		});
		dialog.setView(imgEntryView);
		dialog.show();
		
		return dialog;
	}
}
