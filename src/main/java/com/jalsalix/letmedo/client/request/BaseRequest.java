package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.util.Constant;
import com.jalsalix.letmedo.client.util.DesUtil;

import java.util.TreeMap;

/** Base of all requests: signs the request fields. */
public class BaseRequest {

	/** Adds "sign": MD5 of the fields (sorted by name, as JSON) followed by Constant.SIGN_KEY. */
	protected JSONObject doSign(JSONObject json) {
		json.put("sign", DesUtil.md5(JSON.toJSONString(new TreeMap<String, Object>(json)) + Constant.SIGN_KEY));
		return json;
	}
}
