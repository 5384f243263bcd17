/*
 * Sends a token and a personal signature text to "user/info/modifySignature". getRequestContent
 * copies both into a fastjson object, runs it through the inherited doSign, serializes the result
 * and encrypts it with DesUtil under a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserModifySignatureResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 修改个性签名
 * 
 *
 */
public class UserModifySignatureRequest extends BaseRequest implements ClientRequest<UserModifySignatureResponse>{

	/** 用户登录token **/
	private String token;
	/** 个性签名 **/
	private String personalSignature;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// The signature goes in as given, and fastjson escapes quotes, backslashes and control
		// characters when writing it, so a line break in the text appears as \n in the JSON.
		json.put("personalSignature", personalSignature);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserModifySignatureResponse > getResponseClass() { 
		
		return UserModifySignatureResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/modifySignature";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPersonalSignature() {
		return personalSignature;
	}

	public void setPersonalSignature(String personalSignature) {
		this.personalSignature = personalSignature;
	}
}
