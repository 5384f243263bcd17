/*
 * Wraps content, mid and token into the encrypted body for "letmedo/cim/msg_receipt".
 * getRequestContent builds a JSON object, passes it through the inherited doSign, serializes it
 * and returns the output of DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request.cim;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.cim.MessageReceiptResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class MessageReceiptRequest extends BaseRequest implements ClientRequest<MessageReceiptResponse> {

	private String content;
	private String mid;
	private String token;

	/**
	 * mid is sent as given, without any check that it is set. content may hold any text, because
	 * fastjson escapes it as one string value.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("content", content);
		json.put("mid", mid);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<MessageReceiptResponse> getResponseClass() {
		return MessageReceiptResponse.class;
	}

	public String getApiUrl() {
		return "letmedo/cim/msg_receipt";
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
