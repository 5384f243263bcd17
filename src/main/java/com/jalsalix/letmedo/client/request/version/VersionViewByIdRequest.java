/*
 * Builds the request for the version lookup endpoint. getRequestContent puts the non-empty token
 * and versionId into a JSON object, passes it through BaseRequest's doSign, serializes the result
 * with fastjson and encrypts that string with DesUtil. getResponseClass tells the caller which
 * type to parse the reply into.
 */
package com.jalsalix.letmedo.client.request.version;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.version.VersionViewByIdResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：版本信息
 *
 */
public class VersionViewByIdRequest extends BaseRequest implements ClientRequest<VersionViewByIdResponse>{
	
	/**
	  * id
	 */
	private String versionId;
	
	private String token;
	/**
	  * 用户购买商品信息
	 */
	private List<OrderRelGoods>shopCar;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// A null or empty value is left out of the payload rather than sent as a blank key,
		// because StringUtils.isNotEmpty treats both cases the same.
		if (StringUtils.isNotEmpty(token)) {
			params.put("token", token);
		}
		if (StringUtils.isNotEmpty(versionId)) {
			params.put("versionId", versionId);
		}
		// The order is fixed: the map is signed first, then serialized, then encrypted with a
		// constant key string.
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(params))
				, "DES_KEY_PLACEHOLDER");
	}


	@Override
	public Class<VersionViewByIdResponse> getResponseClass() {
		return VersionViewByIdResponse.class;
	}

	@Override
	public String getApiUrl() {
		// The path is relative and no host is given here.
		return "letmedo/version/findLetmedoVersion";
	}


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}


	public String getVersionId() {
		return versionId;
	}


	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}


	public List<OrderRelGoods> getShopCar() {
		return shopCar;
	}


	public void setShopCar(List<OrderRelGoods> shopCar) {
		this.shopCar = shopCar;
	}
}
