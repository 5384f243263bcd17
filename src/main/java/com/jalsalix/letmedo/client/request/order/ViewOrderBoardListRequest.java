/*
 * Asks for one page of board entries filtered by subject, and carries no token field. Only
 * pageNum, pageSize and subject enter the JSON that doSign processes and DesUtil encrypts.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewOrderBoardListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewOrderBoardListRequest extends BaseRequest implements ClientRequest<ViewOrderBoardListResponse> {

	private String pageNum;
	private String pageSize;
	private String subject;

	/**
	 * The body holds exactly three keys; a null subject is still put, so the key is present with a
	 * null value.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("pageNum", pageNum);
		json.put("pageSize", pageSize);
		json.put("subject", subject);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<ViewOrderBoardListResponse> getResponseClass() {
		return ViewOrderBoardListResponse.class;
	}

	public String getApiUrl() {
		return "order/view/findOrderBoardList";
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
