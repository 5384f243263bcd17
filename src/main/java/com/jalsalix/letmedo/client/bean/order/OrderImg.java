/*
 * Pairs one image path with a list of OrderThumbnail entries.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;
import java.util.List;

/** Bean read from the server's JSON. */
public class OrderImg implements Serializable {

	private String imgPath;
	private List<OrderThumbnail> list;

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this bean; it is null when
	 * never set.
	 */
	public List<OrderThumbnail> getList() {
		return list;
	}

	public void setList(List<OrderThumbnail> list) {
		this.list = list;
	}
}
