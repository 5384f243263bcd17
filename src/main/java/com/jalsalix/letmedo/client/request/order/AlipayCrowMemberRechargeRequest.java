/*
 * Builds the encrypted body for the recharge call on the alipayCrowRecharge path.
 * getRequestContent puts the token and rechargeCase, and adds recommendMobile only when it is set.
 * It then signs the map, serializes it and encrypts it.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.AlipayCrowMemberRechargeResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class AlipayCrowMemberRechargeRequest extends BaseRequest implements ClientRequest<AlipayCrowMemberRechargeResponse> {

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// Unlike the goods requests, token is put here without a check, so a missing token reaches
		// doSign as a null value.
		params.put("token", token);
		params.put("rechargeCase", rechargeCase);
		// recommendMobile is the only optional key. A null or "" value drops it, while
		// rechargeCase is always present.
		if (StringUtils.isNotEmpty(recommendMobile))
			params.put("recommendMobile", recommendMobile);
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)), "YOUR_DES_KEY");
	}

	@Override
	public Class<AlipayCrowMemberRechargeResponse> getResponseClass() {
		return AlipayCrowMemberRechargeResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/alipayCrowRecharge";
	}

	private String token;
	private String rechargeCase;
	private String recommendMobile;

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
