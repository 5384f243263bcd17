/*
 * Builds the request body for fetching one goods detail. Callers fill the fields through the
 * setters, then getRequestContent reads them into a JSONObject, passes that through doSign from
 * BaseRequest, serializes the signed result to JSON and hands the text to DesUtil.encrypt with a
 * fixed key string. getApiUrl and getResponseClass give the endpoint path and the reply type that
 * go with this body.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewGoodsInfoTwoWeiResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * @className：ViewGoodsInfoTwoWeoRequest
 */

public class ViewGoodsInfoTwoWeoRequest extends BaseRequest implements ClientRequest<ViewGoodsInfoTwoWeiResponse> {

	private String	token;
	private String	longitude;
	private String	latitude;
	private String	goodsId;
	private String resourceId;

	public String getRequestContent() throws Exception {
		JSONObject requestJsonObject = new JSONObject();
		// token, longitude and latitude are sent only when they are neither null nor empty. An
		// empty string "" is dropped, but a single space " " is kept, because isEmpty does not
		// trim.
		if (!StringUtils.isEmpty(this.token)) {
			requestJsonObject.put("token", this.token);
		}
		if (StringUtils.isNotEmpty(this.longitude)) {
			requestJsonObject.put("longitude", this.longitude);
		}
		if (StringUtils.isNotEmpty(this.latitude)) {
			requestJsonObject.put("latitude", this.latitude);
		}
		// goodsId and resourceId are put without any check, so their keys go into the object even
		// when the fields are null.
		requestJsonObject.put("goodsId", this.goodsId);
		requestJsonObject.put("resourceId", this.resourceId);

		String content = DesUtil.encrypt(JSON.toJSONString(this.doSign(requestJsonObject)), "DES_KEY_PLACEHOLDER");
		return content;
	}

	public Class<ViewGoodsInfoTwoWeiResponse> getResponseClass() {
		return ViewGoodsInfoTwoWeiResponse.class;
	}

	public String getApiUrl() {
		return "order/view/queryTwoWeiGoodsDetail";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}
