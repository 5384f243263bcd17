/*
 * Builds the request for the newest-version endpoint, whose only parameter is the token.
 * getRequestContent signs the JSON map via doSign, serializes it with fastjson and encrypts it
 * with DesUtil, and getResponseClass names the reply type.
 */
package com.jalsalix.letmedo.client.request.version;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.version.VersionViewNewResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：最新版本信息
 *
 */
public class VersionViewNewRequest extends BaseRequest implements ClientRequest<VersionViewNewResponse>{
	
	
	private String token;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// With no token set the map stays empty, and that empty object is still signed and
		// encrypted.
		if (StringUtils.isNotEmpty(token)) {
			params.put("token", token);
		}
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(params))
				, "DES_KEY_PLACEHOLDER");
	}


	@Override
	public Class<VersionViewNewResponse> getResponseClass() {
		return VersionViewNewResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "letmedo/version/findNewVersion";
	}


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}
}
