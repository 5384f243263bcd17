/*
 * Asks the "user/friends/myBlacklist" path for one page of the blacklist, sending the token and a
 * page value. getRequestContent builds a fastjson object from both fields and passes it through
 * the inherited doSign. It then serializes the result and encrypts it with DesUtil and a fixed
 * key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserBlackListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * <p>user   用户黑名单</p>
 * 
 *
 */
public class UserBlackListRequest extends BaseRequest implements ClientRequest<UserBlackListResponse>{

	/** 用户登录Token **/
	private String token;
	
	/** 页码 **/
	private String page;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// page is a String, so setPage("3") puts the JSON string "3" into the object, not the
		// number 3.
		json.put("page", page);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserBlackListResponse > getResponseClass() { 
		
		return UserBlackListResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/friends/myBlacklist";
	}
	

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
	
	
}
