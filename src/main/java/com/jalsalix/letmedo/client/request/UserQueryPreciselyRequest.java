/*
 * Sends a token and a search condition to "user/location/preciseQuery", and unlike
 * UserQueryFuzzilyRequest it carries no paging fields. getRequestContent builds a fastjson object
 * from both and runs it through the inherited doSign. It then serializes the result and encrypts
 * the text with DesUtil under a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserQueryPreciselyResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 根据条件 精确查询附近的人接口
 * 
 *
 */
public class UserQueryPreciselyRequest extends BaseRequest implements ClientRequest<UserQueryPreciselyResponse>{

	/** 用户登录token **/
	private String token;
	/** 查询的内容 **/
	private String condition;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// condition is passed through unchanged, and it is not trimmed or checked for emptiness
		// here.
		json.put("condition", condition);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserQueryPreciselyResponse > getResponseClass() { 
		
		return UserQueryPreciselyResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/location/preciseQuery";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
