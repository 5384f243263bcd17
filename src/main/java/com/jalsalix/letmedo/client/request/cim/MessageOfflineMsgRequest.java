/*
 * Builds the encrypted request that fetches offline messages for the session token. The token is
 * put into a JSONObject, passed through the inherited doSign, serialized with fastjson and
 * encrypted with DesUtil under a fixed key string. The path sits under letmedo/cim.
 */
package com.jalsalix.letmedo.client.request.cim;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.cim.MessageOfflineMsgResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class MessageOfflineMsgRequest extends BaseRequest implements ClientRequest<MessageOfflineMsgResponse> {
	
	private String token;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject jo = new JSONObject();
		// Put without an empty check, so a null or blank token is still sent.
		jo.put("token", this.token);
		String reqParam = JSON.toJSONString(doSign(jo));
		return DesUtil.encrypt(reqParam,"DES_KEY_PLACEHOLDER");
	}
	@Override
	public Class<MessageOfflineMsgResponse> getResponseClass() {
		return MessageOfflineMsgResponse.class;
	}
	@Override
	public String getApiUrl() {
		return "letmedo/cim/msg_getOffline";
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

}
