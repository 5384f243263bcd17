/*
 * Sends a token and a free-text suggestion to "user/feedback/suggestion". getRequestContent copies
 * both fields into a fastjson object, runs it through the inherited doSign and serializes the
 * result. It then encrypts the text with DesUtil under a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserFeedbackSuggestionResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 用户建议
 * 
 *
 */
public class UserFeedbackSuggestionRequest extends BaseRequest implements ClientRequest<UserFeedbackSuggestionResponse>{

	/** 用户登录token **/
	private String token;
	/** 建议 **/
	private String suggestion;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// No length limit or trimming is applied, and fastjson escapes quotes and control
		// characters in the text when writing the JSON.
		json.put("suggestion", suggestion);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserFeedbackSuggestionResponse > getResponseClass() { 
		
		return UserFeedbackSuggestionResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/feedback/suggestion";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
}
