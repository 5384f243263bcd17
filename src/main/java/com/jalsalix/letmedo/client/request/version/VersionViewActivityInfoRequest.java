/*
 * Builds the paged, location-based request for letmedo/version/findActivityInfo: setters store
 * five string values, getRequestContent packs and encrypts them, and the reply is read as
 * VersionViewActivityInfoResponse.
 */
package com.jalsalix.letmedo.client.request.version;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.version.VersionViewActivityInfoResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class VersionViewActivityInfoRequest extends BaseRequest implements ClientRequest<VersionViewActivityInfoResponse> {

	private String latitude;
	private String longitude;
	private String pageNum;
	private String pageSize;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("pageNum", pageNum);
		json.put("pageSize", pageSize);
		json.put("token", token);
		// Coordinates and paging values go out as the strings that were set, with no parsing or
		// range check here. The map passes through the inherited doSign before it is serialized
		// and encrypted by DesUtil.
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<VersionViewActivityInfoResponse> getResponseClass() {
		return VersionViewActivityInfoResponse.class;
	}

	public String getApiUrl() {
		return "letmedo/version/findActivityInfo";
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

	public void setToken(String token) {
		this.token = token;
	}
}
