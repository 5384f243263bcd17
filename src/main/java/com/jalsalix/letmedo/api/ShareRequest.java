/*
 * Builds the encrypted body of a share request: a JSON object holding the order id and the cached
 * user's mobile number is signed by doSign, serialized and DES-encrypted with a fixed key string.
 */
package com.jalsalix.letmedo.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.jalsalix.letmedo.manager.CacheManager;

/**
 * 分享请求
 * 
 * 
 */
public class ShareRequest extends BaseRequest {

	private String orderId;

	public ShareRequest(String orderId) {
		super();
		this.orderId = orderId;
	}

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("orderId", orderId);
		json.put("mobile", CacheManager.getInstance().getUser().getMobile());
		String jsonstr = JSON.toJSONString(doSign(json));
		String reqContent = DesUtil.encrypt(jsonstr,
				"YOUR_DES_KEY");
		return reqContent;
	}

}
