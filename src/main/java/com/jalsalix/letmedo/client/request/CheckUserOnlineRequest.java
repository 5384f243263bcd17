/*
 * Builds the encrypted body that asks whether another user is online. The token and holdUserId
 * values go into a JSONObject, which passes through the inherited doSign. fastjson then serializes
 * the result, and DesUtil encrypts that text under a fixed key string. The reply is read as
 * CheckUserOnlineResponse from user/location/checkOnline.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.CheckUserOnlineResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 判断用户是否在线
 */
public class CheckUserOnlineRequest extends BaseRequest implements
                ClientRequest<CheckUserOnlineResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 被查询用户id
     */
    private String holdUserId;

	/**
	 * The fields are read when this runs, so setToken and setHoldUserId must come first; each call
	 * signs and encrypts again from the current values.
	 */
	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        json.put("holdUserId",holdUserId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<CheckUserOnlineResponse> getResponseClass() {
		return CheckUserOnlineResponse.class;
	}
	public String getApiUrl() {
		return "user/location/checkOnline";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getHoldUserId() {
		return holdUserId;
	}
	public void setHoldUserId(String holdUserId) {
		this.holdUserId = holdUserId;
	}
  	
}
