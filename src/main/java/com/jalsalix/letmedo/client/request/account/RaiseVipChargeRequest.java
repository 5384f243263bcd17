/*
 * Builds a request that carries a token and a userId. The two values go into a JSON object, which
 * is signed through doSign, serialized with fastjson and DES-encrypted with a fixed key literal.
 * The result is read as RaiseVipChargeResponse.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.RaiseVipChargeResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * @描述 抬高VIP充值信息
 */
public class RaiseVipChargeRequest extends BaseRequest implements ClientRequest<RaiseVipChargeResponse> {
	/**
	 * token ：用户身份识别码
	 */
	private String token;
	
	/**
	 * userId
	 */
	private String userId;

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
		// userId is sent alongside the token, so the target user is named explicitly rather than
		// taken only from the token.
		a_requestBody.put("userId", this.userId);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	/**
	 * 获得当前响应对应的类
	 * 
	 * @return
	 */
	@Override
	public Class<RaiseVipChargeResponse> getResponseClass() {
		return RaiseVipChargeResponse.class;
	}

	/**
	 * 获得接口url
	 * 
	 * @return
	 */
	@Override
	public String getApiUrl() {
		// The path is under account/view rather than account/operate.
		return "account/view/findMembershipCrowList";
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	
}
