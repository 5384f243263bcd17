/*
 * Builds the encrypted body that takes a user off the blacklist, the reverse of
 * FriendAddBlackRequest. It sends the same token and balckUserId keys, signed by doSign,
 * serialized with fastjson and encrypted by DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FriendRemoveFromBlackResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 移出黑名单
 */
public class FriendRemoveFromBlackRequest extends BaseRequest implements
                ClientRequest<FriendRemoveFromBlackResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 移出黑名单的用户Id
     */
    private String balckUserId;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        json.put("balckUserId",balckUserId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FriendRemoveFromBlackResponse> getResponseClass() {
		return FriendRemoveFromBlackResponse.class;
	}
	public String getApiUrl() {
		// Only this path differs from the add-to-blacklist request; the payload layout is
		// identical.
		return "user/friends/friendRemoveFromBlack";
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
