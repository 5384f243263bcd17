/*
 * A plain holder for one apply entry, with one getter and setter per field and nothing else.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class HoldApply implements Serializable {

	/**
	 * Long rather than long, so it can be null.
	 */
	private Long applyUserId;
	private String faceImage;
	/**
	 * Boxed Integer, null when absent; compare with equals or check for null before unboxing.
	 */
	private Integer isOk;
	private String mobile;
	private String nickname;

	public Long getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(Long applyUserId) {
		this.applyUserId = applyUserId;
	}

	public String getFaceImage() {
		return faceImage;
	}

	public void setFaceImage(String faceImage) {
		this.faceImage = faceImage;
	}

	public Integer getIsOk() {
		return isOk;
	}

	public void setIsOk(Integer isOk) {
		this.isOk = isOk;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
