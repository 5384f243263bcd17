/*
 * Collects the twelve string fields for "account/operate/accountWidthdraw" into one JSON object:
 * bankName, bankNo, subBankName, city, province, cashType, type, userName, withdrawCash,
 * merchantId, token and password. getRequestContent passes that object through doSign from
 * BaseRequest, serializes the result with fastjson and encrypts the text with DesUtil.encrypt. The
 * setters therefore have to be called before it.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.AccountWidthdrawResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class AccountWidthdrawRequest extends BaseRequest implements ClientRequest<AccountWidthdrawResponse> {

	private String bankName;
	private String bankNo;
	private String cashType;
	private String city;
	private String merchantId;
	private String province;
	private String subBankName;
	private String token;
	private String type;
	private String userName;
	private String withdrawCash;
	private String password;

	/**
	 * withdrawCash is a string, so a value like "100.50" keeps its exact text in the JSON instead
	 * of becoming a floating-point number. No format or range check happens here.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("bankName", bankName);
		json.put("bankNo", bankNo);
		json.put("cashType", cashType);
		json.put("city", city);
		json.put("merchantId", merchantId);
		json.put("province", province);
		json.put("subBankName", subBankName);
		json.put("token", token);
		json.put("type", type);
		json.put("userName", userName);
		json.put("withdrawCash", withdrawCash);
		// The password is put into the same JSON object as the other fields, so it passes through
		// the same doSign and DesUtil.encrypt steps.
		json.put("password", password);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<AccountWidthdrawResponse> getResponseClass() {
		return AccountWidthdrawResponse.class;
	}

	public String getApiUrl() {
		return "account/operate/accountWidthdraw";
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setCashType(String cashType) {
		this.cashType = cashType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSubBankName(String subBankName) {
		this.subBankName = subBankName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWithdrawCash(String withdrawCash) {
		this.withdrawCash = withdrawCash;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
