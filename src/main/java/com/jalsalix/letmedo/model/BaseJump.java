package com.jalsalix.letmedo.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转参数 (travels as the extra "data5"; values are String, Integer, Boolean or Double)
 */
public class BaseJump implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> map = new HashMap<String, Object>();

	public Map<String, Object> getMap() {
		return map;
	}
}
