/*
 * Builds the encrypted request body for the "order/view/findCartGoods" endpoint from a token and a
 * list of cart entries. It follows the same path as the other requests: a JSONObject, the
 * inherited doSign, fastjson serialization and DesUtil encryption.
 */
package com.jalsalix.letmedo.client.request.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.resource.ViewCartGoodsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ViewCartGoodsRequest extends BaseRequest implements
		ClientRequest<ViewCartGoodsResponse> {

	private String token;
	private List<OrderRelGoods> shopCar;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		if (StringUtils.isNotEmpty(token))
			params.put("token", token);
		// A null list is skipped. Otherwise it is serialized on its own first, so "shopCar"
		// carries a JSON string, the text "[]" for an empty list, rather than a nested array.
		if (shopCar != null)
			params.put("shopCar", JSON.toJSONString(shopCar));
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)),"DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewCartGoodsResponse> getResponseClass() {
		return ViewCartGoodsResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/view/findCartGoods";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<OrderRelGoods> getShopCar() {
		return shopCar;
	}

	public void setShopCar(List<OrderRelGoods> shopCar) {
		this.shopCar = shopCar;
	}

}
