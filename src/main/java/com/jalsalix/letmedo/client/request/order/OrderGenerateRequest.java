package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSONObject;

/** Generates an order without publishing it: the fields of OrderGenerateAndPublicRequest plus number. */
public class OrderGenerateRequest extends OrderGenerateAndPublicRequest {

	private String number;

	protected JSONObject content() {
		JSONObject json = super.content();
		json.put("number", number);
		return json;
	}

	public String getApiUrl() {
		return "order/operate/generateOrder";
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
