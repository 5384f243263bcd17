/*
 * Builds the encrypted body for adding a stranger. The token and strangerUserId values go into a
 * JSONObject, which doSign processes. fastjson then serializes it, and DesUtil encrypts the text
 * under a fixed key string. getApiUrl tells the sender where to post, and getResponseClass tells
 * it what to deserialize.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FriendAddStrangerResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 添加陌生人
 */
public class FriendAddStrangerRequest extends BaseRequest implements
                ClientRequest<FriendAddStrangerResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 陌生人用户id
     */
    private String strangerUserId;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        // The literal key strangerUserId is what is sent, not the field name, so the two can drift
        // apart.
        json.put("strangerUserId",strangerUserId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FriendAddStrangerResponse> getResponseClass() {
		return FriendAddStrangerResponse.class;
	}
	public String getApiUrl() {
		return "user/friends/addStranger";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getStrangerUserId() {
		return strangerUserId;
	}
	public void setStrangerUserId(String strangerUserId) {
		this.strangerUserId = strangerUserId;
	}
  	
}
