/*
 * Computes power-of-two decode sample sizes and writes JPEG copies of image files at a limited
 * width. scaleImage first reads only the bounds, then decodes with a sample size that keeps the
 * image at least maxWidth wide, then scales exactly if it is still wider. It saves the result at
 * quality 85 in the "scale" cache folder.
 */
package com.velvivio.core.util.bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvivio.core.data.LogManager;

/** Image size calculations. */
public class CalculateSize {

	/** The largest power of two that keeps both halved sides at least the requested size. */
	public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// Example, 4000×3000 toward 1000×750: the halves are 2000×1500, which still reach the
			// target at 1 and at 2. At 4 they drop to 500×375, so 4 is returned and the decode is
			// 1000×750.
			while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth)
				inSampleSize *= 2;
		}
		return inSampleSize;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		return calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
	}

	public static Bitmap scaleImage(Bitmap bitmap, float newWidth, float newHeight) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(newWidth)), Math.max(1, Math.round(newHeight)), true);
	}

	/** A JPEG copy of the image at most maxWidth wide, in the cache dir; its path (the original's if it cannot be read). */
	public static String scaleImage(Context context, String imagePath, double maxWidth) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, op);
		// A width of 0 or less means the bounds pass could not read the file; it also guards the
		// division below.
		if (op.outWidth <= 0)
			return imagePath;
		op.inSampleSize = calculateInSampleSize(op.outWidth, op.outHeight, (int) maxWidth, (int) (maxWidth * op.outHeight / op.outWidth));
		op.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, op);
		if (bitmap == null)
			return imagePath;
		if (bitmap.getWidth() > maxWidth)
			bitmap = scaleImage(bitmap, (float) maxWidth, (float) (maxWidth * bitmap.getHeight() / bitmap.getWidth()));
		// The copy is named after the source file plus .jpg, so rescaling the same file replaces
		// its earlier copy.
		File out = new File(ImageCache.getDiskCacheDir(context, "scale"), new File(imagePath).getName() + ".jpg");
		out.getParentFile().mkdirs();
		try {
			FileOutputStream os = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
			} finally {
				os.close();
			}
			return out.getAbsolutePath();
		} catch (IOException e) {
			LogManager.e(CalculateSize.class.getSimpleName(), "scale failed: " + e);
			return imagePath;
		}
	}
}
