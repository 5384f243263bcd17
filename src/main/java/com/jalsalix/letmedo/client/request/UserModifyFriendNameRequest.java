/*
 * Wraps four values for "user/friends/modifyFriendName" into a signed and encrypted body.
 * getRequestContent reads friendId, remark, token and remarkChar, runs the JSON object through
 * doSign from BaseRequest, serializes it and returns the output of DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserModifyFriendNameResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserModifyFriendNameRequest extends BaseRequest implements ClientRequest<UserModifyFriendNameResponse> {

	private String friendId;
	private String remark;
	private String token;
	private String remarkChar;

	/**
	 * Each call builds a fresh JSONObject, so repeated calls reflect the current field values and
	 * share no map between them.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("friendId", friendId);
		json.put("remark", remark);
		json.put("token", token);
		json.put("remarkChar", remarkChar);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserModifyFriendNameResponse> getResponseClass() {
		return UserModifyFriendNameResponse.class;
	}

	public String getApiUrl() {
		return "user/friends/modifyFriendName";
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRemarkChar(String remarkChar) {
		this.remarkChar = remarkChar;
	}
}
