/*
 * Builds the encrypted request body for the "order/operate/commitGoodsDetails" endpoint from a
 * token and a list of goods detail records. getRequestContent collects the set fields into a
 * JSONObject, passes it to the inherited doSign, serializes the result with fastjson and encrypts
 * that text with DesUtil, while getResponseClass names the reply type.
 */
package com.jalsalix.letmedo.client.request.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.bean.order.GoodsDetailTemp;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.resource.CommitGoodsDetailResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommitGoodsDetailRequest extends BaseRequest implements
		ClientRequest<CommitGoodsDetailResponse> {
	
	private String token;
	private List<GoodsDetailTemp> tempList;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		if(StringUtils.isNotEmpty(token))
			params.put("token", token);
		// A null list is left out, but an empty list is still sent, and it is serialized on its
		// own first, so "tempList" holds a quoted string such as "[]" rather than a nested array.
		if(tempList!=null)
			params.put("tempList", JSON.toJSONString(tempList));
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)),"DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<CommitGoodsDetailResponse> getResponseClass() {
		return CommitGoodsDetailResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/commitGoodsDetails";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<GoodsDetailTemp> getTempList() {
		return tempList;
	}

	public void setTempList(List<GoodsDetailTemp> tempList) {
		this.tempList = tempList;
	}
	
}
