/*
 * Builds the body of the mapNearbyUser call: setters fill five string fields, getRequestContent
 * puts them in a JSONObject, doSign adds "sign", and the result is encrypted through
 * DesUtil.encrypt under a fixed key literal.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.MapNearbyUserResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class MapNearbyUserRequest extends BaseRequest implements ClientRequest<MapNearbyUserResponse> {

	private String latitude;
	/**
	 * limit and page are Strings, so page "2" with limit "10" go out as JSON strings, not numbers.
	 */
	private String limit;
	private String longitude;
	private String page;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("latitude", latitude);
		json.put("limit", limit);
		json.put("longitude", longitude);
		json.put("page", page);
		json.put("token", token);
		// doSign hashes a name-sorted copy, so put order never changes the sign; "sign" is added
		// after hashing and encrypted along with the fields.
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<MapNearbyUserResponse> getResponseClass() {
		return MapNearbyUserResponse.class;
	}

	public String getApiUrl() {
		return "user/location/mapNearbyUser";
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
