/*
 * Builds the encrypted body for the order/view/queryHomeGoods listing. getRequestContent sends the
 * token and isShow only when non-empty, but always sends the row count and both coordinates. It
 * then signs the object with the inherited doSign and encrypts the JSON text with DesUtil under a
 * fixed key.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewGoodsHomeListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewGoodsHomeListRequest extends BaseRequest implements ClientRequest<ViewGoodsHomeListResponse> {

	private String latitude;
	private String longitude;
	private String token;
	/**
	 * Sent under the key "rowCount", not "totalCount", so the field name does not match the wire
	 * name.
	 */
	private String totalCount;
	private String isShow;
	
	/**
	 * Example: with token "", isShow null, totalCount "10" and coordinates set, the object holds
	 * rowCount, longitude and latitude only.
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		if (StringUtils.isNotEmpty(this.token)) {
			jsonObject.put("token", this.token);
		}
		// Put without an emptiness check, so an unset count still creates the rowCount key with a
		// null value.
		jsonObject.put("rowCount", this.totalCount);
		if (StringUtils.isNotEmpty(this.isShow)) {
			jsonObject.put("isShow", this.isShow);
		}
		// Both coordinates are put unconditionally, unlike in ViewBiaokeListRequest, where each is
		// optional.
		jsonObject.put("longitude", this.longitude);
		jsonObject.put("latitude", this.latitude);
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewGoodsHomeListResponse> getResponseClass() {
		return ViewGoodsHomeListResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/view/queryHomeGoods";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

}
