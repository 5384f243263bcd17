/*
 * Holds one place entry: an id, bkName, bkImg, an address and coordinates kept as strings.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class Biaoke implements Serializable {

	private String address;
	private String bkImg;
	private String bkName;
	/**
	 * Long id, null when the key is missing.
	 */
	private Long id;
	/**
	 * Latitude and longitude are strings, so use needs Double.parseDouble, which turns "31.23"
	 * into 31.23; a null value throws NullPointerException and a blank one NumberFormatException.
	 */
	private String latitude;
	private String longitude;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBkImg() {
		return bkImg;
	}

	public void setBkImg(String bkImg) {
		this.bkImg = bkImg;
	}

	public String getBkName() {
		return bkName;
	}

	public void setBkName(String bkName) {
		this.bkName = bkName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
