/*
 * Computes the great-circle distance in metres between two points given in degrees, with a string
 * overload that parses each coordinate first.
 */
package com.velvivio.core.util;

/** Great-circle distances. */
public class DistanceUtil {

	private static final double EARTH_RADIUS = 6378137.0;

	/** Distance in metres between two lat/lng points (haversine). */
	public static double gps2m(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// s is the central angle in radians; one degree of latitude gives 0.017453 × 6378137 ≈
		// 111319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	public static double gps2m(String lat1, String lng1, String lat2, String lng2) {
		return gps2m(Double.parseDouble(lat1), Double.parseDouble(lng1), Double.parseDouble(lat2), Double.parseDouble(lng2));
	}
}
