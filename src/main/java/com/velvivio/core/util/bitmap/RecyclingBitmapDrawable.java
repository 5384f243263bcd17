package com.velvivio.core.util.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A BitmapDrawable for cached bitmaps. */
public class RecyclingBitmapDrawable extends BitmapDrawable {

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}
}
