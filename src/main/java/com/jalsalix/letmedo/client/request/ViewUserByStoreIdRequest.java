/*
 * Builds the request for the users linked to a store. The token and storeId go into a JSON object,
 * which is signed through doSign, serialized with fastjson and DES-encrypted with a fixed key
 * literal. The path is user/friends/findStoreUser.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.ViewUserByStoreIdResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 查看店铺下关联商家 请求
 * 
 */
public class ViewUserByStoreIdRequest extends BaseRequest implements
        ClientRequest<ViewUserByStoreIdResponse> {

	private String token;// 用户身份识别标志

	private String storeId;// 门店id

	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		// storeId is put even when it is unset. No check here requires a value.
		a_requestBody.put("storeId", this.storeId);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	@Override
	public Class<ViewUserByStoreIdResponse> getResponseClass() {
		return ViewUserByStoreIdResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "user/friends/findStoreUser";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

}
