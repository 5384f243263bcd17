/*
 * Keeps a map from activity id strings to Boolean flags, starting empty. The setter replaces the
 * map object instead of copying into it.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：启动的activity列表
 */
public class Acts implements Serializable{
	private Map<String, Boolean> actIds = new HashMap<String, Boolean>(); // activity Id值
	
	/**
	 * 获取列表
	 */
	public Map<String, Boolean> getActIds() {
		return actIds;
	}

	/**
	 * 设置列表
	 * @param actIds
	 */
	public void setActIds(Map<String, Boolean> actIds) {
		this.actIds = actIds;
	}
}
