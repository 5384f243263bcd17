/*
 * A mutable latitude and longitude pair held in public double fields.
 */
package com.velvivio.core.model;

public class GeoPoint {

	public double lat;
	public double lng;

	public GeoPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}
}
