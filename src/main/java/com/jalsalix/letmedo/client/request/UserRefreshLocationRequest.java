/*
 * Prepares the latitude, longtitude and token for "user/location/refreshLocation" as one encrypted
 * body. getRequestContent builds it from a JSON object, then applies doSign, fastjson
 * serialization and DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserRefreshLocationResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserRefreshLocationRequest extends BaseRequest implements ClientRequest<UserRefreshLocationResponse> {

	private String latitude;
	private String longtitude;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("latitude", latitude);
		// The key is the literal "longtitude", matching the field and setter names. The server
		// sees exactly this spelling, so altering the literal changes the wire contract.
		json.put("longtitude", longtitude);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserRefreshLocationResponse> getResponseClass() {
		return UserRefreshLocationResponse.class;
	}

	public String getApiUrl() {
		return "user/location/refreshLocation";
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
