package com.jalsalix.letmedo.client.util;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

/** One file of an upload request: a file on disk or named bytes. */
public class FileItem {

	private String fileName;
	private byte[] content;
	private File file;

	public FileItem(String filePath) {
		this.file = new File(filePath);
		this.fileName = file.getName();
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
		if (content == null && file != null) {
			content = Files.readAllBytes(file.toPath());
		}
		return content;
	}
}
