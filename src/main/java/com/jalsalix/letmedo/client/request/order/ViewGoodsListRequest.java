/*
 * Queries a page of goods filtered by activity ids, a condition, a goods type and a store, near a
 * given position. getRequestContent writes the nine string fields into a JSON object and passes it
 * through the inherited doSign. It then serializes the result and encrypts it with DesUtil under a
 * fixed key string.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewGoodsListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewGoodsListRequest extends BaseRequest implements ClientRequest<ViewGoodsListResponse> {

	/**
	 * actIds is a single string, not a list, so any joining of several ids has to happen before it
	 * is set.
	 */
	private String actIds;
	private String condition;
	private String goodsType;
	/**
	 * Coordinates are strings copied as given; for example, "31.2" and "121.5" go out as text, not
	 * numbers.
	 */
	private String latitude;
	private String longitude;
	private String pageNum;
	private String pageSize;
	private String storeId;
	private String token;

	/**
	 * Each call builds a fresh object from the current fields, and unset fields are put as null
	 * values.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("actIds", actIds);
		json.put("condition", condition);
		json.put("goodsType", goodsType);
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("pageNum", pageNum);
		json.put("pageSize", pageSize);
		json.put("storeId", storeId);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<ViewGoodsListResponse> getResponseClass() {
		return ViewGoodsListResponse.class;
	}

	public String getApiUrl() {
		return "order/view/queryGoodsList";
	}

	public void setActIds(String actIds) {
		this.actIds = actIds;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
