/*
 * Serializable holder of a place's text fields and coordinates, filled and read through plain
 * accessors.
 */
package com.velvivio.core.map;

import java.io.Serializable;

/** A located address; historicalTime is the fix time in ms (0 = no fix). */
public class GeoPointAddress implements Serializable {

	private String address;
	private String name;
	private String city;
	private String province;
	/**
	 * These are boxed Doubles, so lat and lng stay null until set, and unboxing an unset one
	 * throws.
	 */
	private Double lat;
	private Double lng;
	/**
	 * A primitive long, so a new object starts at 0.
	 */
	private long historicalTime;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Province has a setter but no getter here.
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public long getHistoricalTime() {
		return historicalTime;
	}

	public void setHistoricalTime(long historicalTime) {
		this.historicalTime = historicalTime;
	}
}
