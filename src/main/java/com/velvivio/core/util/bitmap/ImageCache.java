package com.velvivio.core.util.bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.io.MD5Util;

/** A memory cache of bitmaps plus a size-limited disk cache of their downloaded bytes. */
public class ImageCache {

	public static class ImageCacheParams {
		public File diskCacheDir;
		public int diskCacheSize = 10 * 1024 * 1024;
		public int memCacheSize = 4 * 1024 * 1024;

		public ImageCacheParams(Context context, String diskDirName) {
			diskCacheDir = getDiskCacheDir(context, diskDirName);
		}

		/** The memory cache as a share of the VM's maximum memory. */
		public void setMemCacheSizePercent(float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
		}
	}

	private static ImageCache instance;
	private final ImageCacheParams params;
	private final LruCache<String, Bitmap> memCache;

	public ImageCache(ImageCacheParams params) {
		this.params = params;
		params.diskCacheDir.mkdirs();
		memCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/** The shared default cache ("images"). */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null)
			instance = new ImageCache(new ImageCacheParams(context, "images"));
		return instance;
	}

	/** A file or folder under the app's (external if mounted) cache dir. */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		return new File(base, uniqueName);
	}

	private File diskFile(String key) {
		return new File(params.diskCacheDir, MD5Util.getMD5Str(key));
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return memCache.get(key);
	}

	public void addBitmapToMemCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null)
			memCache.put(key, bitmap);
	}

	public synchronized Bitmap getBitmapFromDiskCache(String key) {
		File f = diskFile(key);
		return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
	}

	/** Stores an image's bytes, then drops the oldest files beyond diskCacheSize. */
	public synchronized void addBytesToDiskCache(String key, byte[] data) {
		params.diskCacheDir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(diskFile(key));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogManager.e(this, "disk cache write failed: " + e);
			return;
		}
		File[] files = params.diskCacheDir.listFiles();
		if (files == null)
			return;
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		long total = 0;
		for (File f : files) {
			total += f.length();
			if (total > params.diskCacheSize && f.isFile())
				f.delete();
		}
	}

	/** Deletes the memory and disk contents. */
	public synchronized void clearCache() {
		memCache.evictAll();
		File[] files = params.diskCacheDir.listFiles();
		if (files != null)
			for (File f : files)
				if (f.isFile())
					f.delete();
	}

	/** Releases the memory cache; the disk contents stay. */
	public void close() {
		memCache.evictAll();
	}
}
