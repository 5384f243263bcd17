/*
 * Builds the encrypted body for the user/location/findBiaokes query. Every field is optional:
 * getRequestContent adds a key only when its string is non-empty. It then signs the object with
 * the inherited doSign and encrypts the JSON text with DesUtil under a fixed key. Coordinates stay
 * strings and are passed through without parsing or range checks.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewBiaokeListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewBiaokeListRequest extends BaseRequest implements ClientRequest<ViewBiaokeListResponse> {

	private String latitude;
	private String longitude;
	private String token;
	private String bossId;
	private String bkType;
	
	/**
	 * No key is required, so an instance with nothing set sends an empty object to doSign.
	 * Example: longitude "120.1" with latitude "" sends only longitude, because
	 * StringUtils.isNotEmpty rejects null and "" but not whitespace.
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		// The token is optional here, unlike most order requests, which put it unconditionally.
		if (StringUtils.isNotEmpty(this.token)) {
			jsonObject.put("token", this.token);
		}
		if (StringUtils.isNotEmpty(this.bkType)) {
			jsonObject.put("bkType", this.bkType);
		}
		if (StringUtils.isNotEmpty(this.bossId)) {
			jsonObject.put("bossId", this.bossId);
		}
		if (StringUtils.isNotEmpty(this.longitude)) {
			jsonObject.put("longitude", this.longitude);
		}
		if (StringUtils.isNotEmpty(this.latitude)) {
			jsonObject.put("latitude", this.latitude);
		}
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewBiaokeListResponse> getResponseClass() {
		return ViewBiaokeListResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "user/location/findBiaokes";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getBkType() {
		return bkType;
	}

	public void setBkType(String bkType) {
		this.bkType = bkType;
	}

	public String getBossId() {
		return bossId;
	}

	public void setBossId(String bossId) {
		this.bossId = bossId;
	}
	
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
}
