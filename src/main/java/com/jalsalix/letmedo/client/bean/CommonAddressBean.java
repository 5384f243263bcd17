/*
 * One saved address. CommonAdressAdapter joins province, city, region and address into one line
 * and marks the row as default when isDefault is 1. It also parses latitude and longitude into
 * doubles for the row's map point.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class CommonAddressBean implements Serializable {

	private String address;
	private String city;
	private Long id;
	/**
	 * Null or any value other than 1 means not the default.
	 */
	private Integer isDefault;
	/**
	 * Kept as text; if either coordinate is null or cannot be parsed, the map point is left
	 * without its position.
	 */
	private String latitude;
	private String longitude;
	private String province;
	private String region;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
