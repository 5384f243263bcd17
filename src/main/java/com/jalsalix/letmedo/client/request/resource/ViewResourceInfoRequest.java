/*
 * Builds the encrypted request body for the "order/view/findResource" endpoint from a resource id
 * and an optional token. The JSONObject passes through the inherited doSign, fastjson
 * serialization and DesUtil encryption.
 */
package com.jalsalix.letmedo.client.request.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.resource.ViewResourceInfoResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewResourceInfoRequest extends BaseRequest implements
		ClientRequest<ViewResourceInfoResponse> {

	private String resourceId;
	private String token;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// The token is dropped when null or empty, but resourceId on the next line is put
		// unconditionally, so an empty id is still sent as is.
		if(StringUtils.isNotEmpty(token))
			params.put("token", token);
		params.put("resourceId", resourceId);
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)),"DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewResourceInfoResponse> getResponseClass() {
		return ViewResourceInfoResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/view/findResource";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

}
