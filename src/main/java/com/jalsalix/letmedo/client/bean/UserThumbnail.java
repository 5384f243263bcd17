/*
 * Describes one user image by id and path, plus an isFaceImage flag held as an Integer.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class UserThumbnail implements Serializable {

	private Long id;
	private String imageFilePath;
	/**
	 * Integer, not boolean, so it can be null, and unboxing a null into int throws
	 * NullPointerException.
	 */
	private Integer isFaceImage;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}

	public Integer getIsFaceImage() {
		return isFaceImage;
	}

	public void setIsFaceImage(Integer isFaceImage) {
		this.isFaceImage = isFaceImage;
	}
}
