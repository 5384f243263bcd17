/*
 * Builds the encrypted body for "account/view/findAccountDetails" from six fields: accountId,
 * userId, pageNum, pageSize, tradeType and token. getRequestContent writes each into a JSON
 * object, runs it through doSign from BaseRequest, serializes the result with fastjson and
 * encrypts the text with DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewUserAccountDetailsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewUserAccountDetailsRequest extends BaseRequest implements ClientRequest<ViewUserAccountDetailsResponse> {

	private String accountId;
	private String pageNum;
	private String pageSize;
	private String token;
	private String tradeType;
	private String userId;

	/**
	 * accountId and userId are both sent whenever they are set, and no rule here requires one or
	 * the other. tradeType is forwarded as an unchecked string, and an unset value is put as null.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("accountId", accountId);
		json.put("pageNum", pageNum);
		json.put("pageSize", pageSize);
		json.put("token", token);
		json.put("tradeType", tradeType);
		json.put("userId", userId);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<ViewUserAccountDetailsResponse> getResponseClass() {
		return ViewUserAccountDetailsResponse.class;
	}

	public String getApiUrl() {
		return "account/view/findAccountDetails";
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
