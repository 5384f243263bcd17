// Stand-in for the camera app's CropImage screen: centre-crops the input image to the aspect, scales it to
// outputX x outputY, writes it as PNG to the output path and returns RESULT_OK (RESULT_CANCELED if that fails).
package com.android.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;

public class CropImage extends Activity {

	public static void startPage(Context context, boolean flag, int requestCode, int aspectX, int aspectY, int outputX, int outputY, String inputPath, String outputPath) {
		Intent intent = new Intent(context, CropImage.class);
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("inputPath", inputPath);
		intent.putExtra("outputPath", outputPath);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Bitmap src = BitmapFactory.decodeFile(in.getStringExtra("inputPath"));
		if (src == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int ax = in.getIntExtra("aspectX", 1), ay = in.getIntExtra("aspectY", 1);
		int w = src.getWidth(), h = src.getHeight();
		// largest ax:ay rectangle that fits, centred
		int cw = w, ch = (int) ((long) w * ay / ax);
		if (ch > h) {
			ch = h;
			cw = (int) ((long) h * ax / ay);
		}
		Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
		Bitmap out = Bitmap.createScaledBitmap(cropped, in.getIntExtra("outputX", cw), in.getIntExtra("outputY", ch), true);
		try {
			FileOutputStream os = new FileOutputStream(in.getStringExtra("outputPath"));
			try {
				out.compress(Bitmap.CompressFormat.PNG, 100, os);
			} finally {
				os.close();
			}
			setResult(RESULT_OK);
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
