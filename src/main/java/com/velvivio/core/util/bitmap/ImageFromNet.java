/*
 * Supplies ImageWorker with bitmaps fetched over HTTP, using the same download helper that
 * BitmapUtil uses. processBitmap stores the raw bytes in the worker's disk cache under the URL
 * only if they decode, so later loads can read them from disk. loadImageFromUrl downloads and
 * decodes without touching any cache.
 */
package com.velvivio.core.util.bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.io.ByteUtil;

/** Loads images from URLs over HTTP. */
public class ImageFromNet extends ImageWorker {

	@Override
	public void loadImage(String url, ImageView v) {
		super.loadImage(url, v);
	}

	/**
	 * No listener is passed, so the bitmap is set on the view directly.
	 */
	public void loadImage(String url, ImageView v, ImageCache cache) {
		loadImage(url, v, null, cache);
	}

	@Override
	public void loadImage(String url, ImageView v, OnImageCallBackListener l, ImageCache cache) {
		super.loadImage(url, v, l, cache);
	}

	static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			// Any status other than 200 becomes an IOException, which the callers here log and
			// turn into a null bitmap.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			InputStream in = conn.getInputStream();
			try {
				return ByteUtil.readAll(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		try {
			byte[] bytes = download(String.valueOf(data));
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap != null && mImageCache != null)
				mImageCache.addBytesToDiskCache(String.valueOf(data), bytes);
			return bitmap;
		} catch (IOException e) {
			LogManager.e(this, "load failed: " + e);
			return null;
		}
	}

	/** Synchronous download; null on failure. Call it off the UI thread. */
	public Bitmap loadImageFromUrl(String url) {
		try {
			byte[] bytes = download(url);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IOException e) {
			LogManager.e(this, "load failed: " + e);
			return null;
		}
	}
}
