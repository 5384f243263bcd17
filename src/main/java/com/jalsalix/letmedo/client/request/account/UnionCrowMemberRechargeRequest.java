/*
 * Builds the request for a union membership recharge. The token and rechargeCase are always put
 * into a JSON object, and the referrer's mobile number is added only when it is non-empty. The
 * body is then signed through doSign, serialized with fastjson and DES-encrypted with a fixed key
 * literal.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.UnionCrowMemberRechargeResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * @描述 会员充值
 */
public class UnionCrowMemberRechargeRequest extends BaseRequest implements
		ClientRequest<UnionCrowMemberRechargeResponse> {
	/**
	 * token ：用户身份识别码
	 */
	private String token;

	/**
	 * rechargeCase : 充值方案
	 */
	private String rechargeCase;

	/**
	 * recommendMobile ：推荐人手机号
	 */
	private String recommendMobile;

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
		// rechargeCase is put even when it is null. Unlike MemberRechargeRequest, it is not
		// treated as optional here.
		a_requestBody.put("rechargeCase", this.rechargeCase);
		// isNotEmpty is false for null and "". For example, recommendMobile null gives a body with
		// only token and rechargeCase. A number such as "13800000000" adds the key with that
		// string, which is not checked as a phone number.
		if (StringUtils.isNotEmpty(this.recommendMobile)) {
			a_requestBody.put("recommendMobile", this.recommendMobile);
		}
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)),
				"YOUR_DES_KEY");
	}

	/**
	 * 获得当前响应对应的类
	 * 
	 * @return
	 */
	@Override
	public Class<UnionCrowMemberRechargeResponse> getResponseClass() {
		return UnionCrowMemberRechargeResponse.class;
	}

	/**
	 * 获得接口url
	 * 
	 * @return
	 */
	@Override
	public String getApiUrl() {
		return "account/operate/unionCrowRecharge";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRechargeCase() {
		return rechargeCase;
	}

	public void setRechargeCase(String rechargeCase) {
		this.rechargeCase = rechargeCase;
	}

	public String getRecommendMobile() {
		return recommendMobile;
	}

	public void setRecommendMobile(String recommendMobile) {
		this.recommendMobile = recommendMobile;
	}

}
