/*
 * Pairs a drawable name with its resource id. The id is a plain int, so an instance that was never
 * set reads 0.
 */
package com.jalsalix.letmedo.model;

/**
 * 表情 (drawable name write_face_N and its resource id)
 */
public class Emotion {

	private String imageName;
	private int resourceId;

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
}
