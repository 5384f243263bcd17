/*
 * Builds the encrypted body that removes a friend. The token and friendUserId values are put in a
 * JSONObject, passed through doSign, serialized with fastjson and encrypted by DesUtil under a
 * fixed key string. The path user/friends/deleteFriend and FriendDeleteFriendResponse complete the
 * request contract.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FriendDeleteFriendResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 删除好友
 */
public class FriendDeleteFriendRequest extends BaseRequest implements
                ClientRequest<FriendDeleteFriendResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 删除的好友用户id
     */
    private String friendUserId;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        // The payload is shaped exactly like the one FriendAddFriendRequest builds; only getApiUrl
        // tells the two apart.
        json.put("friendUserId",friendUserId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FriendDeleteFriendResponse> getResponseClass() {
		return FriendDeleteFriendResponse.class;
	}
	public String getApiUrl() {
		return "user/friends/deleteFriend";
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
