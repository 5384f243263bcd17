/*
 * Builds the encrypted body that lists all of the caller's friends, carrying only the token. The
 * JSONObject goes through doSign, fastjson serialization and DesUtil encryption under a fixed key
 * string, and is sent to user/friends/getAllFriends.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FriendListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 获取所有好友列表
 */
public class FriendListRequest extends BaseRequest implements
                ClientRequest<FriendListResponse> {

    /**
     * token
     */
    private String token;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        // No paging or filter keys are sent; the token alone selects the list.
        json.put("token",token);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FriendListResponse> getResponseClass() {
		return FriendListResponse.class;
	}
	public String getApiUrl() {
		return "user/friends/getAllFriends";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
  	
}
