/*
 * Builds the encrypted request for red packages. It always carries the token and adds a goods-id
 * filter only when one is set. The object goes through the inherited doSign, is serialized with
 * fastjson and is encrypted with DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewRedPackageListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewRedPackageListRequest extends BaseRequest implements ClientRequest<ViewRedPackageListResponse> {
	
	private String token;

	/**
	 * Held as one String and passed through as is; this class does not split or validate it.
	 */
	private String goodsIds;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("token", this.token);
		// isNotEmpty rejects null and "", so setGoodsIds("") sends the same content as never
		// calling it: only the token key.
		if(StringUtils.isNotEmpty(goodsIds)){
			jo.put("goodsIds", this.goodsIds);
		}
		String content = JSON.toJSONString(doSign(jo));
		return DesUtil.encrypt(content, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewRedPackageListResponse> getResponseClass() {
		return ViewRedPackageListResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "account/view/findRedPackage";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGoodsIds() {
		return goodsIds;
	}

	public void setGoodsIds(String goodsIds) {
		this.goodsIds = goodsIds;
	}

}
