/*
 * Prepares a request for "user/info/modifyCommonAddr". Nine string fields, set through the
 * setters, become entries of a JSON object; that object goes through the inherited doSign, is
 * serialized by fastjson and is encrypted by DesUtil.encrypt with a fixed key string. The setters
 * must be called before getRequestContent, since it reads the fields at call time.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserModifycommonAddressResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserModifyCommonAddressRequest extends BaseRequest implements ClientRequest<UserModifycommonAddressResponse> {

	private String address;
	private String addressId;
	private String city;
	private String isDefault;
	private String latitude;
	private String longitude;
	private String province;
	private String region;
	private String token;

	/**
	 * Fields never set are put as null values. Coordinates and the default flag travel as JSON
	 * strings, so a latitude set to "31.2" is written as the string "31.2", not as a number.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("address", address);
		json.put("addressId", addressId);
		json.put("city", city);
		json.put("isDefault", isDefault);
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("province", province);
		json.put("region", region);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserModifycommonAddressResponse> getResponseClass() {
		return UserModifycommonAddressResponse.class;
	}

	public String getApiUrl() {
		return "user/info/modifyCommonAddr";
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
