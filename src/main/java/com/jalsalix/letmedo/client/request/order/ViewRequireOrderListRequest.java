/*
 * Builds the same four-key body as ViewRequireOrderListNewRequest but for the requireOrderList
 * path. pageNum, pageSize, status and token go into JSON and through the inherited doSign, and the
 * serialized result is encrypted with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewRequireOrderListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewRequireOrderListRequest extends BaseRequest implements ClientRequest<ViewRequireOrderListResponse> {

	private String pageNum;
	private String pageSize;
	private String status;
	private String token;

	/**
	 * Each call builds a fresh JSONObject from the current fields, so changing a field through a
	 * setter between calls changes the next body.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("pageNum", pageNum);
		json.put("pageSize", pageSize);
		json.put("status", status);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<ViewRequireOrderListResponse> getResponseClass() {
		return ViewRequireOrderListResponse.class;
	}

	public String getApiUrl() {
		return "order/view/requireOrderList";
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
