/*
 * Holds one entry made of a blackUserId, a display name, a faceImge string and a createTime kept
 * as plain text, each with its own getter and setter.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class UserBlackBean implements Serializable {

	/**
	 * Long rather than long, so it stays null when the JSON omits the key.
	 */
	private Long blackUserId;
	private String createTime;
	private String faceImge;
	private String name;

	public Long getBlackUserId() {
		return blackUserId;
	}

	public void setBlackUserId(Long blackUserId) {
		this.blackUserId = blackUserId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFaceImge() {
		return faceImge;
	}

	public void setFaceImge(String faceImge) {
		this.faceImge = faceImge;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
