/*
 * Sends one address to the installCommonAddr path: province, city, region, address, coordinates,
 * an isDefault flag and the token, all strings, are put into a JSONObject, signed with doSign and
 * encrypted through DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserInstallCommonAddrResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserInstallCommonAddrRequest extends BaseRequest implements ClientRequest<UserInstallCommonAddrResponse> {

	private String address;
	private String city;
	/**
	 * isDefault is a String, so the flag goes out as whatever text the caller sets, not as a JSON
	 * boolean.
	 */
	private String isDefault;
	/**
	 * Coordinates pass as text, so "31.23" is sent as written, with no rounding or parsing on this
	 * side.
	 */
	private String latitude;
	private String longitude;
	private String province;
	private String region;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("address", address);
		json.put("city", city);
		json.put("isDefault", isDefault);
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("province", province);
		json.put("region", region);
		json.put("token", token);
		// Because doSign hashes a name-sorted copy, the eight puts can be reordered without
		// changing the sign, but renaming any key changes it.
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserInstallCommonAddrResponse> getResponseClass() {
		return UserInstallCommonAddrResponse.class;
	}

	public String getApiUrl() {
		return "user/location/installCommonAddr";
	}

	public void setAddress(String address) {
		this.address = address;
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
