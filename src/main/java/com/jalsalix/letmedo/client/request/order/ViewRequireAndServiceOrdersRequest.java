/*
 * Builds the body for a paged list of orders tied to a requiring user and a serving user.
 * getRequestContent copies all five fields into a JSONObject, passes it through doSign, serializes
 * the signed result and returns the output of DesUtil.encrypt with a fixed key string. getApiUrl
 * and getResponseClass pair this body with its endpoint and reply type.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewRequireAndServiceOrdersResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * @className：ViewRequireAndServiceOrdersRequest
 */

public class ViewRequireAndServiceOrdersRequest extends BaseRequest implements
		ClientRequest<ViewRequireAndServiceOrdersResponse> {

	private String	token;
	private String	requireUserId;
	private String	serviceUserId;
	/**
	 * Page number and size are held as strings and sent as given, with no parsing or range check
	 * here. For example, setPageNum("2") and setPageSize("10") go out as the strings "2" and "10".
	 */
	private String	pageNum;
	private String	pageSize;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject requestJsonObject = new JSONObject();
		// Every key is put unconditionally, so unset fields still appear as keys with null values.
		requestJsonObject.put("token", this.token);
		requestJsonObject.put("requireUserId", this.requireUserId);
		requestJsonObject.put("serviceUserId", this.serviceUserId);
		requestJsonObject.put("pageNum", this.pageNum);
		requestJsonObject.put("pageSize", this.pageSize);

		String content = DesUtil.encrypt(JSON.toJSONString(this.doSign(requestJsonObject)), "DES_KEY_PLACEHOLDER");
		return content;
	}

	@Override
	public Class<ViewRequireAndServiceOrdersResponse> getResponseClass() {

		return ViewRequireAndServiceOrdersResponse.class;
	}

	@Override
	public String getApiUrl() {

		return "order/view/requireAndServiceOrderList";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRequireUserId() {
		return requireUserId;
	}

	public void setRequireUserId(String requireUserId) {
		this.requireUserId = requireUserId;
	}

	public String getServiceUserId() {
		return serviceUserId;
	}

	public void setServiceUserId(String serviceUserId) {
		this.serviceUserId = serviceUserId;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

}
