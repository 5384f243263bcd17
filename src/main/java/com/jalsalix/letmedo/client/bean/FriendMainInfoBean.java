/*
 * A plain holder for one friend entry, with one getter and setter per field and no logic of its
 * own.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class FriendMainInfoBean implements Serializable {

	/**
	 * Every field is an object type, so any value missing from the source stays null.
	 */
	private String faceImge;
	private String firstChar;
	private String friendName;
	private String friendNameChar;
	private String name;
	/**
	 * Boxed, so it can be null; unboxing a null value throws.
	 */
	private Long userId;

	public String getFaceImge() {
		return faceImge;
	}

	public void setFaceImge(String faceImge) {
		this.faceImge = faceImge;
	}

	public String getFirstChar() {
		return firstChar;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getFriendNameChar() {
		return friendNameChar;
	}

	public void setFriendNameChar(String friendNameChar) {
		this.friendNameChar = friendNameChar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
