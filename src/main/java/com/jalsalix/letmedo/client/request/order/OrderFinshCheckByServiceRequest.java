/*
 * Sends a login token and a QR code number to the orderFinshCheckByService endpoint.
 * getRequestContent puts both into a JSON object, runs it through the inherited doSign, serializes
 * it with fastjson and encrypts the text with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderFinshCheckByServiceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 查询服务人对象直接完成的订单的状态
 *
 */
public class OrderFinshCheckByServiceRequest extends BaseRequest implements
		ClientRequest<OrderFinshCheckByServiceResponse> {
	private String token; // 用户登录令牌
	private String sweepNumber; // 二维码编号
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("token", token);
		json.put("sweepNumber", sweepNumber);
		// Both keys are in place before signing; either may be null if its setter was not called,
		// since nothing here checks them.
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderFinshCheckByServiceResponse> getResponseClass() {
		return OrderFinshCheckByServiceResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/orderFinshCheckByService";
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
