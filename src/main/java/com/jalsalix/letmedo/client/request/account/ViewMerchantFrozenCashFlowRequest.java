/*
 * Prepares a paged query for "merchant/operate/findMerchantFrozenCashFlow". merchantId, pageNum,
 * pageSize and token are read from the fields set by the setters, put into a JSON object, passed
 * through doSign, serialized by fastjson and encrypted by DesUtil.encrypt with a fixed key string.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewMerchantFrozenCashFlowResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewMerchantFrozenCashFlowRequest extends BaseRequest implements ClientRequest<ViewMerchantFrozenCashFlowResponse> {

	private String merchantId;
	private String pageNum;
	private String pageSize;
	private String token;

	/**
	 * Fields are read at call time and the JSON object is rebuilt on every call. Calling
	 * setPageNum between two calls therefore yields a body carrying the new pageNum.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("merchantId", merchantId);
		json.put("pageNum", pageNum);
		json.put("pageSize", pageSize);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<ViewMerchantFrozenCashFlowResponse> getResponseClass() {
		return ViewMerchantFrozenCashFlowResponse.class;
	}

	public String getApiUrl() {
		return "merchant/operate/findMerchantFrozenCashFlow";
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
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
}
