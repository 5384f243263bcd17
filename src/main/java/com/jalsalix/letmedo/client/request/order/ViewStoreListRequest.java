/*
 * Searches a page of stores by a condition and a store type around a position. getRequestContent
 * puts the seven string fields into a JSON object and passes it through the inherited doSign. It
 * then serializes and encrypts the result with DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewStoreListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewStoreListRequest extends BaseRequest implements ClientRequest<ViewStoreListResponse> {

	private String condition;
	/**
	 * Latitude and longitude are strings forwarded unchanged; no parsing happens in this class.
	 */
	private String latitude;
	private String longitude;
	private String pageNum;
	private String pageSize;
	/**
	 * storeType is an opaque string; this class defines no allowed values for it.
	 */
	private String storeType;
	private String token;

	/**
	 * Unset fields are still put, as null values, so the same seven keys are added on every call.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("condition", condition);
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("pageNum", pageNum);
		json.put("pageSize", pageSize);
		json.put("storeType", storeType);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<ViewStoreListResponse> getResponseClass() {
		return ViewStoreListResponse.class;
	}

	public String getApiUrl() {
		return "order/view/queryStoreList";
	}

	public void setCondition(String condition) {
		this.condition = condition;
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

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
