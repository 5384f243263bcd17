/*
 * Holds one detail block of goods text content plus an image URL, tagged with optUserId.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class GoodsDetailTemp implements Serializable {

	private String content;
	private String imageUrl;
	/**
	 * A nullable Long that stays null when the JSON omits it; content and imageUrl may likewise be
	 * null independently.
	 */
	private Long optUserId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Long getOptUserId() {
		return optUserId;
	}

	public void setOptUserId(Long optUserId) {
		this.optUserId = optUserId;
	}
}
