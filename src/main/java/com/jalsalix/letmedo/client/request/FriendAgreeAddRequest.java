/*
 * Builds the encrypted body that accepts a pending friend request, where friendUserId is the user
 * who asked and is sent with the caller's token. The JSON is signed by doSign, serialized with
 * fastjson and encrypted by DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FriendAgreeAddResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 同意添加好友
 */
public class FriendAgreeAddRequest extends BaseRequest implements
                ClientRequest<FriendAgreeAddResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 请求添加好友的用户Id
     */
    private String friendUserId;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        json.put("friendUserId",friendUserId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FriendAgreeAddResponse> getResponseClass() {
		return FriendAgreeAddResponse.class;
	}
	/**
	 * This uses the same friendUserId key as the add and delete requests; only this path decides
	 * the action.
	 */
	public String getApiUrl() {
		return "user/friends/agreeAddFriend";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getFriendUserId() {
		return friendUserId;
	}
	public void setFriendUserId(String friendUserId) {
		this.friendUserId = friendUserId;
	}
  	
}
