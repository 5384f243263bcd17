/*
 * Builds the encrypted body for the receiveActivityGifts endpoint from the login token alone.
 * getRequestContent signs a one-key JSON object, serializes it and encrypts it with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderMemberReceiveGiftsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 会员 领礼品接口
 *
 */
public class OrderMemberReceiveGiftsRequest extends BaseRequest implements
		ClientRequest<OrderMemberReceiveGiftsResponse> {
		
	private String token; // 用户登录令牌
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		// A null token is put as is; nothing here checks that a login token was set.
		json.put("token", token);
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}


	@Override
	public Class<OrderMemberReceiveGiftsResponse> getResponseClass() {
		return OrderMemberReceiveGiftsResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/receiveActivityGifts";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}


}
