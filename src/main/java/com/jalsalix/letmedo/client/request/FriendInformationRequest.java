/*
 * Builds the encrypted body that fetches one user's details. The caller's token and the viewed
 * friendUserId are placed in a JSONObject, run through doSign, serialized with fastjson and
 * encrypted by DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FriendInformationResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 好友信息
 */
public class FriendInformationRequest extends BaseRequest implements
                ClientRequest<FriendInformationResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 查看用户Id
     */
    private String friendUserId;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        json.put("friendUserId",friendUserId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	/**
	 * The sender deserializes the reply into this class, so the fields it can read are those
	 * FriendInformationResponse declares.
	 */
	public Class<FriendInformationResponse> getResponseClass() {
		return FriendInformationResponse.class;
	}
	public String getApiUrl() {
		return "user/friends/friendInformation";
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
