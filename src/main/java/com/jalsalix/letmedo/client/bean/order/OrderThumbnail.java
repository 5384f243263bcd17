/*
 * Bean that ties an OrderImg to an image path, image type and update time, all strings, taking its
 * identity from IdEntity. Getters and setters only read and replace fields, with no checks.
 */
package com.jalsalix.letmedo.client.bean.order;

import com.jalsalix.letmedo.client.bean.IdEntity;

public class OrderThumbnail extends IdEntity {
	private static final long serialVersionUID = -7770519333463974016L;
	private OrderImg orderImg;
	private String updateTime;
	private String imgPath;
	private String imgType;

	/**
	 * Returns the linked image object; setting imgPath does not change it, and setting it does not
	 * change imgPath.
	 */
	public OrderImg getOrderImg() {
		return orderImg;
	}

	public void setOrderImg(OrderImg orderImg) {
		this.orderImg = orderImg;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

}
