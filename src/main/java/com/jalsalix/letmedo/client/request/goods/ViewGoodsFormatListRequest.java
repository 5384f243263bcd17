/*
 * Builds the encrypted request body for the goods format list call. getRequestContent reads the
 * token, goods id and resource id given through the setters, signs them with the inherited doSign,
 * then serializes and encrypts the result. getApiUrl gives the relative path the body pairs with.
 */
package com.jalsalix.letmedo.client.request.goods;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.goods.ViewGoodsFormatListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewGoodsFormatListRequest extends BaseRequest implements ClientRequest<ViewGoodsFormatListResponse> {

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// The token is optional. It is left out when it is null or "", while goodsId and
		// resourceId below are put even when they are null.
		if (StringUtils.isNotEmpty(token))
			params.put("token", token);
		params.put("goodsId", goodsId);
		params.put("resourceId", resourceId);
		// doSign receives the plain map. Only what doSign returns is turned into JSON text and
		// passed to DesUtil.encrypt with a fixed key literal.
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)), "YOUR_DES_KEY");
	}

	@Override
	public Class<ViewGoodsFormatListResponse> getResponseClass() {
		return ViewGoodsFormatListResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "goods/center/goodsFormatList";
	}

	private String token;
	private String goodsId;
	private String resourceId;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String GoodsId) {
		this.goodsId = GoodsId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

}
