/*
 * Builds the encrypted body that adds a user to the blacklist. The token and balckUserId values
 * are put under keys spelled exactly as the fields. The JSON is then signed by doSign, serialized
 * with fastjson and encrypted by DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FriendAddBlackResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 加入黑名单
 */
public class FriendAddBlackRequest extends BaseRequest implements
                ClientRequest<FriendAddBlackResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 拉黑用户id
     */
    private String balckUserId;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        // The JSON key is its own literal, so renaming the field or its accessors leaves the key
        // that is sent unchanged.
        json.put("balckUserId",balckUserId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FriendAddBlackResponse> getResponseClass() {
		return FriendAddBlackResponse.class;
	}
	public String getApiUrl() {
		return "user/friends/addBlack";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getBalckUserId() {
		return balckUserId;
	}
	public void setBalckUserId(String balckUserId) {
		this.balckUserId = balckUserId;
	}
  	
}
