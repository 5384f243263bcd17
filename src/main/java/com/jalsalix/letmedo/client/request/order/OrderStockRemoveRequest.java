/*
 * Builds the encrypted body that removes one stock line from an order, identified by both the
 * order number and the stock line's id. getRequestContent puts the token, orderNo and orderStockId
 * as they are, with no emptiness checks. It signs the object through the inherited doSign and
 * encrypts the JSON text with DesUtil under a fixed key.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderStockRemoveResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderStockRemoveRequest extends BaseRequest implements ClientRequest<OrderStockRemoveResponse> {

	private String token;
	private String orderStockId;
	private String orderNo;
	
	/**
	 * All three keys are put even when null, so callers must set every field before asking for the
	 * content.
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", this.token);
		jsonObject.put("orderNo", this.orderNo);
		jsonObject.put("orderStockId", this.orderStockId);
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderStockRemoveResponse> getResponseClass() {
		return OrderStockRemoveResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/removeOrderStock";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOrderStockId() {
		return orderStockId;
	}

	public void setOrderStockId(String orderStockId) {
		this.orderStockId = orderStockId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
}
