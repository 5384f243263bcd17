/*
 * Measures the distance from the user's cached position to an order's point, and formats a
 * distance as a metre or kilometre string for display.
 */
package com.jalsalix.letmedo.until;

import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.util.DistanceUtil;
import com.velvivio.core.util.math.Arith;

public class DistanceLETMEDO {

	public static double getDistance(OrderInfo orderInfo) {
		double latitude, longitude;
		double distance;
		// An order with a non-empty address uses its own coordinates; otherwise its destination
		// coordinates are used.
		if (orderInfo.getAddress() != null && !"".equals(orderInfo.getAddress())) {
			latitude = Double.valueOf(orderInfo.getLatitude());
			longitude = Double.valueOf(orderInfo.getLongitude());
		} else {
			latitude = Double.valueOf(orderInfo.getDestinationLatitude());
			longitude = Double.valueOf(orderInfo.getDestinationLongitude());
		}
		// The user position is read from CacheManager on every call, so the result follows the
		// last cached point.
		distance = DistanceUtil.gps2m(latitude, longitude, CacheManager.getInstance().getMyGeoPointAddr().getLat(), CacheManager.getInstance().getMyGeoPointAddr().getLng());
		return distance;
	}
	
	/**
	* 通过距离 输出 ***Km or ***m
	* @param d 距离 DOUBLE 型
	* @return String
	 */
	public static String distanceTransfo(double d){
		String distance;
		// From 1000 up, d/1000 and 2 go to Arith.round and "Km" is appended, so 1534 becomes
		// round(1.534, 2) + "Km". Below 1000 the raw double is printed, so 850 yields "850.0m".
		if(d >= Double.valueOf("1000")){
			distance = Arith.round(d/1000, 2) + "Km";
		}else{
			distance = d + "m";
		}
		return distance;
	}
}
