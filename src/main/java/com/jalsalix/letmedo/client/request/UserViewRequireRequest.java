/*
 * Builds a paged request for finding users by role. The token, roleType and two paging values go
 * into a JSON object, which is signed through doSign, serialized with fastjson and DES-encrypted
 * with a fixed key literal. It shares its path with UserViewServiceRequest but uses different key
 * names for paging.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserViewRequireResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 通过需求条件 查找用户
 * 
 */
public class UserViewRequireRequest extends BaseRequest implements ClientRequest<UserViewRequireResponse> {
	private String token;

	private String roleType;
	
	/**
	 * The paging values are strings and are sent unparsed. For example, "1" and "20" arrive as the
	 * JSON strings "1" and "20", not as numbers.
	 */
	private String pageIndex;// 查询当前页

	private String rowCount;// 每页条数

	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		a_requestBody.put("roleType", this.roleType);
		// pageIndex goes out under the key page and rowCount under limit. Renaming a field does
		// not change these keys, but editing these literals does change what is sent.
		a_requestBody.put("page", this.pageIndex);
		a_requestBody.put("limit", this.rowCount);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	@Override
	public Class<UserViewRequireResponse> getResponseClass() {
		return UserViewRequireResponse.class;
	}

	@Override
	public String getApiUrl() {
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

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getRowCount() {
		return rowCount;
	}

	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}
}
