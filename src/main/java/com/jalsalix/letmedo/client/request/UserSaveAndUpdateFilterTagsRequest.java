/*
 * Sends a token and a filterTags string to "user/info/saveUserFilterTags". getRequestContent puts
 * both into a fastjson object, runs it through the inherited doSign, serializes the result and
 * encrypts it with DesUtil under a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserSaveAndUpdateFilterTagsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 保存和修改标签屏蔽接口
 * 
 *
 */
public class UserSaveAndUpdateFilterTagsRequest extends BaseRequest implements ClientRequest<UserSaveAndUpdateFilterTagsResponse>{

	/** 用户登录token **/
	private String token;
	/** 屏蔽标签 **/
	private String filterTags;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// filterTags is one String, not a list, so the caller must encode any set of several tags
		// into that string. No format is checked here.
		json.put("filterTags", filterTags);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserSaveAndUpdateFilterTagsResponse > getResponseClass() { 
		
		return UserSaveAndUpdateFilterTagsResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/saveUserFilterTags";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getFilterTags() {
		return filterTags;
	}

	public void setFilterTags(String filterTags) {
		this.filterTags = filterTags;
	}
}
