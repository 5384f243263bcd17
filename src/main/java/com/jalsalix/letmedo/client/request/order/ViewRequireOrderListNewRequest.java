/*
 * Fetches one page of orders filtered by a status string from the requireOrderListNew path. The
 * four fields are put into JSON, passed through the inherited doSign, serialized and encrypted
 * with DesUtil. The body has the same keys as ViewRequireOrderListRequest; only the path differs.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewRequireOrderListNewResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewRequireOrderListNewRequest extends BaseRequest implements ClientRequest<ViewRequireOrderListNewResponse> {

	private String pageNum;
	private String pageSize;
	/**
	 * status is passed as an opaque string; this class gives it no set of allowed values.
	 */
	private String status;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("pageNum", pageNum);
		json.put("pageSize", pageSize);
		json.put("status", status);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<ViewRequireOrderListNewResponse> getResponseClass() {
		return ViewRequireOrderListNewResponse.class;
	}

	public String getApiUrl() {
		return "order/view/requireOrderListNew";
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
