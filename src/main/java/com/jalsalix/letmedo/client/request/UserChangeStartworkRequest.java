/*
 * Sends a token and a startwork value to "user/info/changeStartworkStatus". The two fields are set
 * through setters, then getRequestContent puts them in a fastjson object and hands it to the
 * inherited doSign. It serializes what comes back and encrypts it with DesUtil under a fixed key,
 * while getResponseClass names the type the reply is read into.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserChangeStartworkResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 修改开工状态
 * 
 *
 */
public class UserChangeStartworkRequest extends BaseRequest implements ClientRequest<UserChangeStartworkResponse>{

	/** 用户登录token **/
	private String token;
	/** 用户开工状态 **/
	private String startwork;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// startwork is passed as given, and no value is checked here.
		json.put("startwork", startwork);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserChangeStartworkResponse > getResponseClass() { 
		
		return UserChangeStartworkResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/changeStartworkStatus";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getStartwork() {
		return startwork;
	}

	public void setStartwork(String startwork) {
		this.startwork = startwork;
	}
}
