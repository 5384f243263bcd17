package com.velvivio.core.util.io;

import java.io.File;

public class FileManager {

	/** Deletes a file or a folder with everything in it. */
	public static void deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null)
			for (File f : children)
				deleteDir(f);
		dir.delete();
	}
}
