/*
 * Builds the request for the static-page endpoint that returns the user agreement. The token and a
 * prefixed content key are placed in a JSON map, signed via doSign, serialized with fastjson and
 * encrypted with DesUtil.
 */
package com.jalsalix.letmedo.client.request.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.web.ViewUserAgreementResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 描述：查看网页平台用户协议
 *
 */
public class ViewUserAgreementRequest extends BaseRequest implements ClientRequest<ViewUserAgreementResponse>{
	private String token;
	private String content;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// Unlike the two version requests, the token is put here without an emptiness check.
		params.put("token", token);
		
		// The client_ prefix is added here, so callers set only the bare name: a content of
		// "agreement" is sent as "client_agreement".
		params.put("content", "client_"+content);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(params))
				, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewUserAgreementResponse> getResponseClass() {
		return ViewUserAgreementResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "letmedo/staticPage/findStaticPage";
	}

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
