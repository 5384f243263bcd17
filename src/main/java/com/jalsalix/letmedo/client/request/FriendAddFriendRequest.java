/*
 * Builds the encrypted add-friend body. The caller's token and friendUserId are placed in a
 * JSONObject and run through the inherited doSign. The result is serialized with fastjson and
 * encrypted with DesUtil under a fixed key string, and the reply is mapped to
 * FriendAddFriendResponse.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FriendAddFriendResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 添加好友
 */
public class FriendAddFriendRequest extends BaseRequest implements
                ClientRequest<FriendAddFriendResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 需要添加的好友用户id
     */
    private String friendUserId;

	/**
	 * The fields are read when this runs, so both setters belong before it; a field that was never
	 * set is put as null.
	 */
	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        json.put("friendUserId",friendUserId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FriendAddFriendResponse> getResponseClass() {
		return FriendAddFriendResponse.class;
	}
	public String getApiUrl() {
		return "user/friends/addFriend";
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
