/*
 * Groups the device's pictures into folders from MediaStore and loads small thumbnails on a shared
 * background pool. LocalImgFileList builds one FileTraversal per directory. loadThumbnail tags a
 * view with its path, decodes a downsampled bitmap off the UI thread, and hands it back through
 * ImgCallBack on the view's thread.
 */
package com.jalsalix.letmedo.logic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the device's pictures, grouped by folder, and loads their thumbnails.
 */
public class PickTools {

	/**
	 * The pool is static, so every caller shares two worker threads and at most two decodes run at
	 * once.
	 */
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

	private Context context;

	public PickTools(Context context) {
		this.context = context;
	}

	/** The picture folders, newest pictures first; each folder holds at least one existing file. */
	public List<FileTraversal> LocalImgFileList() {
		// Keyed by full directory path and kept in insertion order, so folders come out in the
		// order of their newest picture.
		Map<String, FileTraversal> folders = new LinkedHashMap<String, FileTraversal>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				File file = path == null ? null : new File(path);
				if (file == null || !file.exists()) {
					continue;
				}
				String dir = file.getParent();
				FileTraversal folder = folders.get(dir);
				if (folder == null) {
					folder = new FileTraversal();
					folder.filename = file.getParentFile().getName();
					folders.put(dir, folder);
				}
				folder.filecontent.add(path);
			}
			cursor.close();
		}
		return new ArrayList<FileTraversal>(folders.values());
	}

	/** Decodes a small thumbnail of path off the UI thread; callBack gets it on the UI thread if view still shows path. */
	public static void loadThumbnail(final ImageView view, final String path, final ImgCallBack callBack) {
		// The tag is set before queuing, so a later call on a recycled view overwrites it and the
		// stale result is dropped by the check below.
		view.setTag(path);
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// The sample size is the longer side divided by 200, so a 4000x3000 picture gives
				// 20. If reading the bounds fails, the size falls back to 1, and the bitmap handed
				// on can be null.
				options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
				options.inJustDecodeBounds = false;
				final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				view.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(view.getTag())) {
							callBack.resultImgCall(view, bitmap);
						}
					}
				});
			}
		});
	}
}
