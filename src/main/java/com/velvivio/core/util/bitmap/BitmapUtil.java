/*
 * Downloads an image file on a background thread. When dest exists and overwrite is false, it
 * returns at once without downloading.
 */
package com.velvivio.core.util.bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;

public class BitmapUtil {

	/** Downloads an image to dest in the background; an existing dest is replaced only if overwrite. */
	public static void dumpBitmap(final String url, final File dest, final boolean overwrite) {
		if (dest.exists() && !overwrite)
			return;
		SwitchThreadManager.getInstance().runInBackground(new Runnable() {
			public void run() {
				try {
					byte[] bytes = ImageFromNet.download(url);
					// Bytes go to a sibling .tmp file that is renamed onto dest, so a failed
					// download or write does not leave a partial image at dest.
					File tmp = new File(dest.getPath() + ".tmp");
					FileOutputStream out = new FileOutputStream(tmp);
					try {
						out.write(bytes);
					} finally {
						out.close();
					}
					tmp.renameTo(dest);
				} catch (IOException e) {
					LogManager.e(BitmapUtil.class.getSimpleName(), "dump failed: " + e);
				}
			}
		});
	}
}
