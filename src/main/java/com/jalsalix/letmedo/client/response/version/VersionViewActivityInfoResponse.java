/*
 * Groups activity records found for a client location into five separate lists of
 * ActivityInformation, one each for image, content, goods, guide and wcome activities. Every list
 * has its own plain getter and setter and they share no state, so one list can be null or empty
 * while another is filled. All five fields carry the same ApiField needDecrypt marking.
 */
package com.jalsalix.letmedo.client.response.version;

import com.jalsalix.letmedo.client.bean.ActivityInformation;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * @Title: VersionViewActivityInfoResponse.java
 * @Package com.jalsalix.letmedo.client.response.version
 * @Description: 根据客户端经纬度查询客户端活动信息
 */
public class VersionViewActivityInfoResponse extends ClientResponse {

	/**
	 * The five lists share one element type, so a record's category lives only in which field
	 * holds it; moving a record to another list changes its category.
	 */
	@ApiField(needDecrypt = true)
	private List<ActivityInformation> imageActList;

	@ApiField(needDecrypt = true)
	private List<ActivityInformation> contentActList;

	@ApiField(needDecrypt = true)
	private List<ActivityInformation> goodsActList;

	@ApiField(needDecrypt = true)
	private List<ActivityInformation> guideActList;

	@ApiField(needDecrypt = true)
	private List<ActivityInformation> wcomeActList;

	public List<ActivityInformation> getImageActList() {
		return imageActList;
	}

	public void setImageActList(List<ActivityInformation> imageActList) {
		this.imageActList = imageActList;
	}

	public List<ActivityInformation> getContentActList() {
		return contentActList;
	}

	public void setContentActList(
			List<ActivityInformation> contentActList) {
		this.contentActList = contentActList;
	}

	public List<ActivityInformation> getGoodsActList() {
		return goodsActList;
	}

	public void setGoodsActList(List<ActivityInformation> goodsActList) {
		this.goodsActList = goodsActList;
	}

	public List<ActivityInformation> getGuideActList() {
		return guideActList;
	}

	public void setGuideActList(List<ActivityInformation> guideActList) {
		this.guideActList = guideActList;
	}

	public List<ActivityInformation> getWcomeActList() {
		return wcomeActList;
	}

	public void setWcomeActList(List<ActivityInformation> wcomeActList) {
		this.wcomeActList = wcomeActList;
	}
}
