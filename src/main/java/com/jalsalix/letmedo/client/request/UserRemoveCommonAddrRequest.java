/*
 * Sends a token and an address ID to "user/info/removeCommonAddr". getRequestContent copies both
 * into a fastjson object, passes it through the inherited doSign, serializes what comes back and
 * encrypts it with DesUtil and a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserRemoveCommonAddrResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 删除常用地址
 * 
 *
 */
public class UserRemoveCommonAddrRequest extends BaseRequest implements ClientRequest<UserRemoveCommonAddrResponse>{

	/** 用户登录token **/
	private String token;
	/** 地址ID **/
	private String addressId;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// addressId is a single unchecked String, so removing several addresses takes one request
		// per ID.
		json.put("addressId", addressId);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserRemoveCommonAddrResponse > getResponseClass() { 
		
		return UserRemoveCommonAddrResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/removeCommonAddr";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
}
