/*
 * Builds the encrypted request for a member's account, carrying only the session token.
 * getRequestContent puts the token into a JSONObject, runs it through the inherited doSign,
 * serializes the result with fastjson and encrypts it with DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewMemberAccountRequest extends BaseRequest implements ClientRequest<ViewMemberAccountResponse> {
	
	private String token;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jo = new JSONObject();
		// The token is put even when null or empty, unlike the membership list request, which
		// drops the key.
		jo.put("token", this.token);
		String content = JSON.toJSONString(doSign(jo));
		return DesUtil.encrypt(content, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewMemberAccountResponse> getResponseClass() {
		return ViewMemberAccountResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "account/view/findMemberAccount";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
