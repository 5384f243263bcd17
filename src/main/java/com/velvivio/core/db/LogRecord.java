/*
 * Appends one timestamped line per call to a text file, opening and closing it each time. Static
 * synchronization keeps concurrent writes from interleaving.
 */
package com.velvivio.core.db;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;

/** Appends debug lines to log.txt in the app's files dir. */
public class LogRecord {

	public static synchronized void write(String line) {
		File file = new File(CoreApplication.getGlobalContext().getFilesDir(), "log.txt");
		try {
			// The true argument opens the file in append mode and creates it if it is absent.
			FileWriter w = new FileWriter(file, true);
			try {
				w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + line + "\n");
			} finally {
				w.close();
			}
		} catch (IOException e) {
			// A failed write is logged, not thrown, so callers never see it.
			LogManager.e(LogRecord.class.getSimpleName(), "write failed: " + e);
		}
	}
}
