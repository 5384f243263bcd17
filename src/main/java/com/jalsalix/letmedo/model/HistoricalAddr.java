/*
 * Wraps a list of GeoPointAddress entries that starts empty. The setter replaces the list object
 * instead of copying it.
 */
package com.jalsalix.letmedo.model;

import com.velvivio.core.map.GeoPointAddress;

import java.util.ArrayList;
import java.util.List;

public class HistoricalAddr {
	List<GeoPointAddress> list = new ArrayList<GeoPointAddress>();

	public List<GeoPointAddress> getList() {
		return list;
	}

	public void setList(List<GeoPointAddress> list) {
		this.list = list;
	}
}
