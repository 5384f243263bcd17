/*
 * Sends a token and a tag switch value to "user/info/filerTagsOpenOrClose". getRequestContent puts
 * both in a fastjson object and runs it through the inherited doSign. It serializes what comes
 * back and encrypts it with DesUtil and a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserOpenOrCloseFilterTagsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 设置过滤开关状态接口
 * 
 *
 */
public class UserOpenOrCloseFilterTagsRequest extends BaseRequest implements ClientRequest<UserOpenOrCloseFilterTagsResponse>{

	/** 用户登录token **/
	private String token;
	/** 过滤标签开关状态 **/
	private String tagSwitch;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// tagSwitch is sent as an unchecked String, and saving the tags themselves goes through
		// UserSaveAndUpdateFilterTagsRequest with its own path.
		json.put("tagSwitch", tagSwitch);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserOpenOrCloseFilterTagsResponse > getResponseClass() { 
		
		return UserOpenOrCloseFilterTagsResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/filerTagsOpenOrClose";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTagSwitch() {
		return tagSwitch;
	}

	public void setTagSwitch(String tagSwitch) {
		this.tagSwitch = tagSwitch;
	}
}
