/*
 * Builds the encrypted body for the home recommendation call from an optional token and a type
 * value. The map goes through the inherited doSign and is serialized to JSON, then encrypted and
 * returned. getApiUrl supplies the relative path.
 */
package com.jalsalix.letmedo.client.request.goods;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.goods.ViewHomeRecommendResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewHomeRecommendRequest extends BaseRequest implements ClientRequest<ViewHomeRecommendResponse> {

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// Only a token that is not null and not empty is sent. type is always put, even when it is
		// null, so the body always has a type key.
		if (StringUtils.isNotEmpty(token))
			params.put("token", token);
		params.put("type", type);
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)), "YOUR_DES_KEY");
	}

	@Override
	public Class<ViewHomeRecommendResponse> getResponseClass() {
		return ViewHomeRecommendResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "goods/center/homeRecommendGoods";
	}

	private String token;
	private String type;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
