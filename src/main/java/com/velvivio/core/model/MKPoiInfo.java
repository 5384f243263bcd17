package com.velvivio.core.model;

/** A place shown in the address picker. */
public class MKPoiInfo {

	public String name;
	public String address;
	public double lat;
	public double lng;
}
