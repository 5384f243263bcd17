/*
 * Builds the body for looking up an order by its sweepNumber. getRequestContent puts token and
 * sweepNumber into a JSONObject, signs it with doSign, serializes it and returns what
 * DesUtil.encrypt yields for a fixed key string.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewOrderInfoBySweepNumberResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * @className：ViewOrderInfoBySweepNumberRequest
 */

public class ViewOrderInfoBySweepNumberRequest extends BaseRequest implements
		ClientRequest<ViewOrderInfoBySweepNumberResponse> {
	private String	token;
	private String	sweepNumber;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject requestJsonObject = new JSONObject();
		// Unlike the requests with optional fields, both keys are put without checks, so null or
		// empty values still reach doSign under their keys.
		requestJsonObject.put("token", this.token);
		requestJsonObject.put("sweepNumber", this.sweepNumber);
		String content = DesUtil.encrypt(JSON.toJSONString(this.doSign(requestJsonObject)), "DES_KEY_PLACEHOLDER");
		return content;
	}

	public Class<ViewOrderInfoBySweepNumberResponse> getResponseClass() {
		return ViewOrderInfoBySweepNumberResponse.class;
	}

	public String getApiUrl() {
		return "order/view/findOrderInfoBySweepNumber";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSweepNumber() {
		return sweepNumber;
	}

	public void setSweepNumber(String sweepNumber) {
		this.sweepNumber = sweepNumber;
	}

}
