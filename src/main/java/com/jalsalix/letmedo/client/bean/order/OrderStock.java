/*
 * Holds one stock record of an order: goods and resource ids and names, a goodsNumber count, a
 * totalCash amount, a stockType code, an address and summary, and the user's mobile and face
 * image.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class OrderStock implements Serializable {

	private String address;
	private Long goodsId;
	private String goodsName;
	private Integer goodsNumber;
	/**
	 * id and orderId are separate Longs, nothing here ties one to the other, and both stay null
	 * when absent.
	 */
	private Long id;
	private Long orderId;
	/**
	 * resName and goodsName are separate strings, kept beside resourceId and goodsId.
	 */
	private String resName;
	private Long resourceId;
	/**
	 * stockType is an Integer code with no meaning set in this class.
	 */
	private Integer stockType;
	private String summary;
	/**
	 * totalCash is an Integer stored as given, not computed here from goodsNumber, so the two can
	 * disagree.
	 */
	private Integer totalCash;
	private String userFaceImage;
	/**
	 * A String keeps a leading zero or plus sign that a numeric type would drop.
	 */
	private String userMobile;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Integer getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(Integer goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Integer getStockType() {
		return stockType;
	}

	public void setStockType(Integer stockType) {
		this.stockType = stockType;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Integer getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(Integer totalCash) {
		this.totalCash = totalCash;
	}

	public String getUserFaceImage() {
		return userFaceImage;
	}

	public void setUserFaceImage(String userFaceImage) {
		this.userFaceImage = userFaceImage;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
}
