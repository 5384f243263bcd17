/*
 * Wraps a list of OrderPeripheral items that starts empty; the setter replaces the list object
 * itself.
 */
package com.jalsalix.letmedo.model;

import java.util.ArrayList;
import java.util.List;

public class MsgSystemList {

	private List<OrderPeripheral> list = new ArrayList<OrderPeripheral>();

	public List<OrderPeripheral> getList() {
		return list;
	}

	public void setList(List<OrderPeripheral> list) {
		this.list = list;
	}
	
}
