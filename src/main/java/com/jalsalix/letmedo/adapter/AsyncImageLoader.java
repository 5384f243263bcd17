/*
 * Downloads images from a URL stream and hands them back on the calling thread. loadBitmap starts
 * one thread per request, which fetches and decodes the image through loadImageFromUrl and
 * openHttpConnection. The result is then posted through a Handler to an ImageCallback. saveFile
 * writes a bitmap as PNG under the "esn/photos" folder of external storage. The static onDestroy
 * recycles and clears the shared weak-keyed bitmap cache, and getInstance lazily creates one
 * shared loader.
 */
package com.jalsalix.letmedo.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步下载图片
 */
public class AsyncImageLoader {
	protected static final String TAG = "AsyncImageLoader";
	private static AsyncImageLoader asyncImageLoader;
	// 定义缓存类
	private static WeakHashMap<String, Bitmap> imageCache = new WeakHashMap<String, Bitmap>();
	private static List<String> imageNative = new ArrayList<String>();
	private static final String ESN_PHOTO = Environment
			.getExternalStorageDirectory() + "/esn/photos/";
	private static File file = new File(ESN_PHOTO);
	private ExecutorService pool = null;
	private Object object = new Object();

	/**
	 * 定义下载图片的回调接口
	 */
	public interface ImageCallback {
		public void imageLoaded(ImageView imageView, Bitmap imageBitmap,
				String imageUrl);
	}

	public AsyncImageLoader(String name) {
		// The name argument is not stored; each loader gets its own pool of five threads.
		pool = Executors.newFixedThreadPool(5);
	}

	public static AsyncImageLoader getInstance() {
		if (asyncImageLoader == null) {
			asyncImageLoader = new AsyncImageLoader("");
		}
		return asyncImageLoader;
	}

	/**
	 * 
	 * @param imageView
	 *            显示图片的控件
	 * @param imageUrl
	 *            下载图片的地址
	 * @param imageCallback
	 *            回调接口
	 */
	public void loadBitmap(final ImageView imageView, final String imageUrl,
			final ImageCallback imageCallback) {
		// The Handler is created on the calling thread, so that thread needs a Looper, normally
		// the UI thread. handleMessage, and therefore the callback, run on that thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				Log.e(TAG, "========before=======");
				Holder holder = (Holder) message.obj;
				imageCallback.imageLoaded(holder.imageView, holder.bitmap,
						imageUrl);
				Log.e(TAG, "========after=======");
			}
		};
		new Thread() {
			public void run() {
				Log.e(TAG, "========222222222222=======");
				// Runs on the new thread. The bitmap is null if opening or decoding fails, and the
				// callback still receives that null.
				Bitmap bitmap = loadImageFromUrl(imageUrl);
				Holder hold = new Holder();
				hold.bitmap = bitmap;
				hold.imageView = imageView;
				Log.e(TAG, "========444444444444444=======" + bitmap);
				Message message = handler.obtainMessage(0, hold);
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * Carries the bitmap and its target view together in one Message.obj, since the callback needs
	 * both.
	 */
	class Holder {
		Bitmap bitmap;
		ImageView imageView;
	}

	/**
	 * @param bm
	 *            用来存放的图片
	 * @param fileName
	 *            怎么命名图片
	 */
	public void saveFile(Bitmap bm, String fileName) {
		File photo = new File(ESN_PHOTO + fileName);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(photo));
			// PNG is lossless, so the quality value 80 has no effect. If the folder is missing,
			// the stream constructor throws, and that error is only printed.
			bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 *            图片地址
	 */
	public Bitmap loadImageFromUrl(String url) {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		InputStream in = null;
		Bitmap bitmap = null;
		// A sample size of 1 decodes the image at full resolution.
		bmOptions.inSampleSize = 1;
		try {
			in = openHttpConnection(url);
			bitmap = BitmapFactory.decodeStream(in, null, bmOptions);
			if (in != null) {
				in.close();
			}
		} catch (IOException e1) {
			Log.d("ImageFromUrlLoader", e1.getMessage());
		}
		return bitmap;
	}

	/**
	 * 返回图片的流资源
	 */
	public InputStream openHttpConnection(String strURL) {
		InputStream inputStream = null;
		try {
			URL url = new URL(strURL);
			inputStream = new DataInputStream(url.openStream());
			Log.i(TAG, "========openHttpConnection==============" + url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Recycles every non-null cached bitmap and then clears the map, so no view may still be
	 * drawing one of these bitmaps when this runs.
	 */
	public static void onDestroy() {
		if (imageCache != null) {
			Iterator it = imageCache.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Bitmap> entry = (Map.Entry<String, Bitmap>) it
						.next();
				Bitmap val = entry.getValue();
				if (val != null){
					val.recycle();
				}
			}
			imageCache.clear();
		}
	}
}
