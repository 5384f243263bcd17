/*
 * Loads bitmaps into ImageViews through a memory cache, a disk cache and a subclass's
 * processBitmap. A memory hit is shown at once. Otherwise the view gets an AsyncDrawable
 * placeholder that carries a BitmapWorkerTask, which runs on the two-thread executor: disk, then
 * processBitmap, then the memory cache. The task is found through the view's drawable, so a new
 * request for the view cancels the old one, and a result is shown only if the view still holds
 * that task's placeholder.
 */
package com.velvivio.core.util.bitmap;

import java.lang.ref.WeakReference;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velvivio.core.CoreApplication;

/** Loads images into ImageViews in the background, with a placeholder and a cache. */
public abstract class ImageWorker {

	public interface OnImageCallBackListener {
		void imageCallBack(Bitmap b, ImageView v);
	}

	protected ImageCache mImageCache;
	protected Context globalContext;
	protected Resources mResources;
	protected Bitmap mLoadingBitmap;

	public ImageWorker() {
		globalContext = CoreApplication.getGlobalContext();
		mResources = globalContext.getResources();
	}

	public void setLoadingImage(int resId) {
		mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
	}

	/** Gets the bitmap for data (e.g. downloads it), storing it in the worker's disk cache; null on failure. */
	protected abstract Bitmap processBitmap(Object data);

	public void loadImage(String url, ImageView v) {
		loadImage(url, v, null, mImageCache != null ? mImageCache : ImageCache.getInstance(globalContext));
	}

	protected void loadImage(String url, ImageView v, OnImageCallBackListener l, ImageCache cache) {
		if (url == null)
			return;
		// The given cache replaces the worker's field, so later loads and processBitmap's disk
		// writes use it.
		mImageCache = cache != null ? cache : ImageCache.getInstance(globalContext);
		Bitmap mem = mImageCache.getBitmapFromMemCache(url);
		if (mem != null) {
			// Cancels any pending load into this view, so a late result cannot overwrite the
			// bitmap shown now.
			cancelPotentialWork(url, v);
			if (l != null)
				l.imageCallBack(mem, v);
			else
				v.setImageDrawable(new RecyclingBitmapDrawable(mResources, mem));
		} else if (cancelPotentialWork(url, v)) {
			BitmapWorkerTask task = new BitmapWorkerTask(url, v);
			task.listener = l;
			v.setImageDrawable(new AsyncDrawable(mResources, mLoadingBitmap, task));
			task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
		}
	}

	/** False if data is already loading into v; otherwise cancels v's other load. */
	public boolean cancelPotentialWork(Object data, ImageView v) {
		BitmapWorkerTask task = getBitmapWorkerTask(v);
		if (task != null) {
			// Equal data means this URL is already loading here, so no second task starts and the
			// placeholder stays.
			if (task.data != null && task.data.equals(data))
				return false;
			task.cancel(true);
		}
		return true;
	}

	private static BitmapWorkerTask getBitmapWorkerTask(ImageView v) {
		Drawable d = v == null ? null : v.getDrawable();
		return d instanceof AsyncDrawable ? ((AsyncDrawable) d).getBitmapWorkerTask() : null;
	}

	public class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
		private final Object data;
		private final WeakReference<ImageView> viewRef;
		/**
		 * Captured when the task is built, so a later load that switches the worker's cache does
		 * not move this task's reads and writes.
		 */
		private final ImageCache cache = mImageCache;
		OnImageCallBackListener listener;

		public BitmapWorkerTask(Object data, ImageView v) {
			this.data = data;
			this.viewRef = new WeakReference<ImageView>(v);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			String key = String.valueOf(data);
			Bitmap bitmap = cache != null ? cache.getBitmapFromDiskCache(key) : null;
			// Skips the download when the task is cancelled or its view has moved on or been
			// collected.
			if (bitmap == null && !isCancelled() && attachedView() != null)
				bitmap = processBitmap(data);
			if (bitmap != null && cache != null)
				cache.addBitmapToMemCache(key, bitmap);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView v = attachedView();
			if (bitmap == null || v == null)
				return;
			if (listener != null)
				listener.imageCallBack(bitmap, v);
			else
				v.setImageDrawable(new RecyclingBitmapDrawable(mResources, bitmap));
		}

		/** The view, while it still belongs to this task. */
		private ImageView attachedView() {
			ImageView v = viewRef.get();
			// A reused view may now carry another task's placeholder; the identity check keeps
			// this task from drawing into it.
			return v != null && getBitmapWorkerTask(v) == this ? v : null;
		}
	}

	/** The placeholder drawable; it carries the task loading into its view. */
	public static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> taskRef;

		public AsyncDrawable(Resources res, Bitmap placeholder, BitmapWorkerTask task) {
			super(res, placeholder);
			taskRef = new WeakReference<BitmapWorkerTask>(task);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return taskRef.get();
		}
	}
}
