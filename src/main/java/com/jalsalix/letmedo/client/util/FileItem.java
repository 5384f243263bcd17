package com.jalsalix.letmedo.client.util;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

/** One file of an upload request: a file on disk or named bytes. */
public class FileItem {

	private String fileName;
	private byte[] content;
	/** The path as a String (not a File), so the request can still be logged as JSON. */
	private String path;

	public FileItem(String filePath) {
		this.path = filePath;
		this.fileName = new File(filePath).getName();
	}

	public FileItem(String fileName, byte[] content) {
		this.fileName = fileName;
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	/** From the file name's extension. */
	public String getMimeType() {
		String type = URLConnection.guessContentTypeFromName(fileName);
		return type != null ? type : "application/octet-stream";
	}

	public byte[] getContent() throws IOException {
		if (content == null && path != null) {
			content = Files.readAllBytes(new File(path).toPath());
		}
		return content;
	}
}
