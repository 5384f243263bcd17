/*
 * Builds the request for moving money from the account into the membership account. The token and
 * amount go into a JSON object, which is signed through doSign, serialized with fastjson and
 * DES-encrypted with a fixed key literal. The result is read as
 * AccountToMembershipAccountResponse.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.AccountToMembershipAccountResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * @描述 账户转入会员账户
 */
public class AccountToMembershipAccountRequest extends BaseRequest implements ClientRequest<AccountToMembershipAccountResponse> {
	/**
	 * token ：用户身份识别码
	 */
	private String token;

	/**
	 * money ：转入的金额
	 */
	private String money;

	/**
	 * 获得请求的json内容
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		// money goes out as the raw string that was set. This code checks neither its sign nor its
		// format.
		a_requestBody.put("money", this.money);

		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	/**
	 * 获得当前响应对应的类
	 * 
	 * @return
	 */
	@Override
	public Class<AccountToMembershipAccountResponse> getResponseClass() {
		return AccountToMembershipAccountResponse.class;
	}

	/**
	 * 获得接口url
	 * 
	 * @return
	 */
	@Override
	public String getApiUrl() {
		// The body is shaped like the recharge and deposit requests, and only this path differs.
		return "account/operate/accountToMembership";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
