/*
 * Builds the encrypted request body for the "order/view/findResourceGoods" endpoint, carrying a
 * resource id, the biaokeId field, an optional token and optional paging values. The collected
 * JSONObject is passed to the inherited doSign, serialized with fastjson and encrypted with
 * DesUtil before it is returned.
 */
package com.jalsalix.letmedo.client.request.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.resource.FindResourceGoodsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 查看资源产品
 *
 */
public class FindResourceGoodsRequest extends BaseRequest implements
		ClientRequest<FindResourceGoodsResponse> {

	private String resourceId;
	private String token;
	private String biaokeId;
	/**
	 * Page number and size are strings and are not checked here for being numeric or positive.
	 */
	private String pageNum;
	private String pageSize;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// These two keys are put without any emptiness check, so an empty string is still sent,
		// while token and the paging fields below are dropped when null or empty.
		params.put("resourceId", resourceId);
		params.put("biaokeId", biaokeId);
		if(StringUtils.isNotEmpty(token))
			params.put("token", token);
		if(StringUtils.isNotEmpty(pageNum))
			params.put("pageNum", pageNum);
		if(StringUtils.isNotEmpty(pageSize))
			params.put("pageSize", pageSize);
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)),"DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<FindResourceGoodsResponse> getResponseClass() {
		return FindResourceGoodsResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/view/findResourceGoods";
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId) {
		this.biaokeId = biaokeId;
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
