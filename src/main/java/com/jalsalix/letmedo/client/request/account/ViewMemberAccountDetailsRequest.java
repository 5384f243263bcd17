/*
 * Builds the encrypted request for one page of a member's account details. The token, membership
 * id, page number and page size are set through setters. getRequestContent then puts them into a
 * JSONObject, passes it to the inherited doSign, serializes the result with fastjson and encrypts
 * that text with DesUtil under a fixed key string. getResponseClass and getApiUrl give the
 * ClientRequest caller the type to parse into and the path to call.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountDetailsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewMemberAccountDetailsRequest extends BaseRequest implements ClientRequest<ViewMemberAccountDetailsResponse>{
	
	private String token;
	
	/**
	 * Paging values stay Strings and are copied unchanged, so nothing here checks they are numeric
	 * or positive, and an unset one is put as null.
	 */
	private String pageNum;
	
	private String pageSize;
	
	private String memberShipId;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("token", this.token);
		jo.put("memberShipId", this.memberShipId);
		jo.put("pageNum", this.pageNum);
		jo.put("pageSize", this.pageSize);
		// Signing comes after every put, so a field added below this line would not be seen by
		// doSign.
		String content = JSON.toJSONString(doSign(jo));
		return DesUtil.encrypt(content, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewMemberAccountDetailsResponse> getResponseClass() {
		return ViewMemberAccountDetailsResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "account/view/findMemberAccountDetails";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getMemberShipId() {
		return memberShipId;
	}

	public void setMemberShipId(String memberShipId) {
		this.memberShipId = memberShipId;
	}

}
