/*
 * Holds one order being edited, with its subject, content text, a media path, an id named biaokeId
 * and bitmaps. All are plain fields with getters and setters and no checks.
 */
package com.jalsalix.letmedo.model;

import android.graphics.Bitmap;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 正在编辑的订单草稿
 */
public class OrderContent {

	private String subject;
	private String content;
	private String mediaPath;
	private String biaokeId;
	/**
	 * Bitmaps are held through SoftReference, so the runtime may clear any of them when memory is
	 * short. get() then returns null, and callers must check before drawing.
	 */
	private List<SoftReference<Bitmap>> listBitmaps = new ArrayList<SoftReference<Bitmap>>();

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public String getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId) {
		this.biaokeId = biaokeId;
	}

	public List<SoftReference<Bitmap>> getListBitmaps() {
		return listBitmaps;
	}

	public void setListBitmaps(List<SoftReference<Bitmap>> listBitmaps) {
		this.listBitmaps = listBitmaps;
	}
}
