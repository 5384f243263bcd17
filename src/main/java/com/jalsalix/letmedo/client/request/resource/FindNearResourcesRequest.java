/*
 * Builds the encrypted request body for the "user/location/findNearResource" endpoint from
 * coordinates, a token and the bkId and bkType fields. Only fields that are neither null nor empty
 * go into the JSONObject, which then passes through the inherited doSign, fastjson serialization
 * and DesUtil encryption, while getResponseClass names the reply type.
 */
package com.jalsalix.letmedo.client.request.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.resource.FindNearResourcesResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class FindNearResourcesRequest extends BaseRequest implements ClientRequest<FindNearResourcesResponse> {

	/**
	 * Coordinates are kept as strings and copied into the payload unparsed, so whatever text the
	 * caller sets is sent as given.
	 */
	private String longitude;
	private String latitude;
	private String token;
	private String bkId;
	private String bkType;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		if (StringUtils.isNotEmpty(token)) {
			params.put("token", token);
		}
		// Each check is independent, so setting only longitude sends longitude without latitude,
		// and nothing here requires the two to come as a pair.
		if(StringUtils.isNotEmpty(longitude)) {
			params.put("longitude", longitude);
		}
		if(StringUtils.isNotEmpty(latitude)) {
			params.put("latitude", latitude);
		}
		if(StringUtils.isNotEmpty(bkId)) {
			params.put("bkId", bkId);
		}
		if(StringUtils.isNotEmpty(bkType)) {
			params.put("bkType", bkType);
		}
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)),"DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<FindNearResourcesResponse> getResponseClass() {
		return FindNearResourcesResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "user/location/findNearResource";
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}	

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getBkId() {
		return bkId;
	}

	public void setBkId(String bkId) {
		this.bkId = bkId;
	}

	public String getBkType() {
		return bkType;
	}

	public void setBkType(String bkType) {
		this.bkType = bkType;
	}
	
	
}
