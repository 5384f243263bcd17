/*
 * Builds the request body for the goods-detail endpoint. Setters fill nine string fields, and
 * getRequestContent copies them into a JSONObject, runs it through doSign from BaseRequest,
 * serializes the signed result to JSON and passes that text with a fixed key string to
 * DesUtil.encrypt. The fields are read only when getRequestContent runs, so every setter must be
 * called before it. getApiUrl and getResponseClass give the path and reply type for this body.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewGoodsInformationResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * @className：ViewGoodsInformationRequest
 */

public class ViewGoodsInformationRequest extends BaseRequest implements ClientRequest<ViewGoodsInformationResponse> {

	private String	token;
	private String	gid;
	private String	resourceId;
	private String	biaokeId;
	private String	holdUserId;
	private String	longitude;
	private String	latitude;
	private String	optType;
	private String	timenode;

	public String getRequestContent() throws Exception {
		JSONObject requestJsonObject = new JSONObject();
		// Seven fields are optional, and each is added only when it is neither null nor empty. For
		// example, with only gid and resourceId set, the object holds just those two keys before
		// signing.
		if (!StringUtils.isEmpty(this.token)) {
			requestJsonObject.put("token", this.token);
		}
		if (StringUtils.isNotEmpty(this.holdUserId)) {
			requestJsonObject.put("holdUserId", this.holdUserId);
		}
		if (StringUtils.isNotEmpty(this.biaokeId)) {
			requestJsonObject.put("biaokeId", this.biaokeId);
		}
		if (StringUtils.isNotEmpty(this.longitude)) {
			requestJsonObject.put("longitude", this.longitude);
		}
		if (StringUtils.isNotEmpty(this.latitude)) {
			requestJsonObject.put("latitude", this.latitude);
		}
		if (StringUtils.isNotEmpty(this.optType)) {
			requestJsonObject.put("optType", this.optType);
		}
		if (StringUtils.isNotEmpty(this.timenode)) {
			requestJsonObject.put("timenode", this.timenode);
		}
		// gid and resourceId are required keys here: they are put without a check, so a null field
		// still creates its key.
		requestJsonObject.put("gid", this.gid);
		requestJsonObject.put("resourceId", this.resourceId);

		String content = DesUtil.encrypt(JSON.toJSONString(this.doSign(requestJsonObject)), "DES_KEY_PLACEHOLDER");
		return content;
	}

	public Class<ViewGoodsInformationResponse> getResponseClass() {
		return ViewGoodsInformationResponse.class;
	}

	public String getApiUrl() {
		// The path is relative and shares the order/view/ prefix with every other request in this
		// package.
		return "order/view/queryGoodsDetail";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId) {
		this.biaokeId = biaokeId;
	}

	public String getHoldUserId() {
		return holdUserId;
	}

	public void setHoldUserId(String holdUserId) {
		this.holdUserId = holdUserId;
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

	public String getOptType() {
		return optType;
	}

	public void setOptType(String optType) {
		this.optType = optType;
	}

	public String getTimenode() {
		return timenode;
	}

	public void setTimenode(String timenode) {
		this.timenode = timenode;
	}
}
