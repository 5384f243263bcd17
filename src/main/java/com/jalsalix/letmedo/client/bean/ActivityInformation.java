/*
 * Data for one home-page banner. AdsHorizontalAdapter loads image under the activity image prefix
 * and reads jumpType on a tap. Type 0 opens the activity screen with theme and wapUrl; type 1 uses
 * wapUrl as a class name.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class ActivityInformation implements Serializable {

	private String content;
	private String endDate;
	private Long id;
	private String image;
	/**
	 * Boxed, so it is null when the source lacks it; the adapter compares it as an int.
	 */
	private Integer jumpType;
	private String theme;
	/**
	 * Passed on as "data2" for jump type 0, and taken as a class name for jump type 1.
	 */
	private String wapUrl;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Integer getJumpType() {
		return jumpType;
	}

	public void setJumpType(Integer jumpType) {
		this.jumpType = jumpType;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
}
