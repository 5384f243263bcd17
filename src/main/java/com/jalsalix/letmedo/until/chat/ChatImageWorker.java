/*
 * Puts an image into an ImageView, showing it at once from the disk cache on a hit and otherwise
 * starting a background task with a placeholder.
 */
package com.jalsalix.letmedo.until.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivio.core.util.bitmap.AsyncTask;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.bitmap.ImageWorker;
import com.velvivio.core.util.bitmap.RecyclingBitmapDrawable;

public class ChatImageWorker extends ImageFromNet{
	@Override
	public void loadImage(String url, ImageView imageView) {
		// A null url leaves the view unchanged.
		if (url != null) {
			mImageCache = ImageCache.getInstance(globalContext);

			// The disk cache is checked first, so a cached url needs no background task.
			Bitmap value = mImageCache.getBitmapFromDiskCache(String.valueOf(url));
			if (value != null) {
				BitmapDrawable bitmapDrawable = new RecyclingBitmapDrawable(mResources, value);
				imageView.setImageDrawable(bitmapDrawable);
			} else if (cancelPotentialWork(url, imageView)) {
				final ImageWorker.BitmapWorkerTask task = new ImageWorker.BitmapWorkerTask(url, imageView);
				// The AsyncDrawable shows mLoadingBitmap and ties the view to its task until the
				// bitmap arrives.
				final ImageWorker.AsyncDrawable asyncDrawable = new ImageWorker.AsyncDrawable(mResources, mLoadingBitmap, task);
				imageView.setImageDrawable(asyncDrawable);
				task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
			}
		}
	}
	
}
