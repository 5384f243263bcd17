/*
 * Builds the request for listing users of one role. The token and roleType go into a JSON object,
 * which is signed through doSign, serialized with fastjson and DES-encrypted with a fixed key
 * literal. Unlike the other two requests that use this path, it sends no paging fields.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserViewServiceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 按角色查找所有用户 请求
 * 
 */
public class UserViewAllRequest extends BaseRequest implements ClientRequest<UserViewServiceResponse> {
	private String token;// 用户身份识别标志

	private String roleType;// 用户角色

	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		a_requestBody.put("roleType", this.roleType);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	@Override
	public Class<UserViewServiceResponse> getResponseClass() {
		return UserViewServiceResponse.class;
	}

	@Override
	public String getApiUrl() {
		// UserViewRequireRequest and UserViewServiceRequest return this same path.
		return "user/location/findMongoUser";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}
}
