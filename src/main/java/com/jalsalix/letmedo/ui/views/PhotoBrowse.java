/*
 * Shows one bitmap in a full-screen, title-less dialog; a click on the inflated root view cancels
 * it.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalsalix.letmedo.R;

public class PhotoBrowse {
	/**
	 * Nothing is kept after show, so each call builds a fresh view and dialog.
	 */
	public static void browseSingle(final Context context, Bitmap bitmap) {
		View imgEntryView = LayoutInflater.from(context).inflate(
				R.layout.photo_browser, null);
		final Dialog dialog = new Dialog(context, R.style.NoTitleFullScreen);
		ImageView img = (ImageView) imgEntryView
				.findViewById(R.id.photo_browser);
		img.setImageBitmap(bitmap);
		dialog.setContentView(imgEntryView);
		imgEntryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.cancel();
			}
		});
		
		dialog.show();
	}
}
