/*
 * Collects log lines in one static string shared by all callers and appends the whole batch to
 * fileName when a call arrives after at least 30 seconds without a flush.
 */
package com.jalsalix.letmedo.db;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogRecord {
	private final static Object TAG = LogRecord.class.getSimpleName();
	private static File fileName;
	private static Long wtime;
	private static String logs = "";

	public static void write(String info) {
	}

	// Buffers log lines and appends them to the file at most every 30 seconds
	private synchronized static void going(String info) {
		logs = logs + info + "\n";
		// The first call always flushes, because wtime starts null. After that, lines wait until a
		// call arrives more than 30000 ms after the last flush.
		if (wtime == null || System.currentTimeMillis() - wtime > 30 * 1000) {
			wtime = System.currentTimeMillis();
			try {
				FileWriter fw = new FileWriter(fileName, true);
				fw.write(logs);
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The buffer is reset whether or not the write succeeded.
			logs = "";
		}
	}
}
