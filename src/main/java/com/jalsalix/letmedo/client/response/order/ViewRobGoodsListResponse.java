/*
 * Receives goods grouped by key as one JSON string and turns it into a map when the string is set.
 * The time value and the raw string are tagged needDecrypt. The map is not tagged and is filled
 * only through the two setters.
 */
package com.jalsalix.letmedo.client.response.order;

import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;
import java.util.Map;

public class ViewRobGoodsListResponse extends ClientResponse {
	
	@ApiField(needDecrypt=true)
	private String now;
	
	@ApiField(needDecrypt=true)
	private String goodsMapString;
	
	/**
	 * Derived from goodsMapString; setting the string replaces this map unless the string is null
	 * or empty.
	 */
	private Map<String, List<GoodsResourceBean>> goodsMap;

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public String getGoodsMapString() {
		return goodsMapString;
	}

	public void setGoodsMapString(String goodsMapString) {
		// For text such as {"a":[...]} fastjson yields a map keyed "a". Null or empty text skips
		// parsing and leaves any earlier goodsMap. Malformed JSON makes parse throw before
		// goodsMapString is assigned.
		if(goodsMapString!=null &&!"".equals(goodsMapString)){
			this.goodsMap = (Map) JSONObject.parse(goodsMapString);
			this.setGoodsMap(this.goodsMap );
		}
		this.goodsMapString = goodsMapString;
	}

	public Map<String, List<GoodsResourceBean>> getGoodsMap() {
		return goodsMap;
	}

	public void setGoodsMap(Map<String, List<GoodsResourceBean>> goodsMap) {
		this.goodsMap = goodsMap;
	}

	

}
