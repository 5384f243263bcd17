/*
 * Serializable wrapper around a list of OrderPeripheral entries that is empty at construction.
 * setList replaces the list object.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgOrderList implements Serializable{

	
	/**
	 * 描述：消息推送列表
	 */
	private static final long serialVersionUID = 1L;
	private List<OrderPeripheral> list = new ArrayList<OrderPeripheral>();  // 消息数据
	public List<OrderPeripheral> getList() {
		return list;
	}
	public void setList(List<OrderPeripheral> list) {
		this.list = list;
	}
	
	
}
