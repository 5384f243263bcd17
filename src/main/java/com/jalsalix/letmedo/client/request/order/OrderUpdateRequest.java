/*
 * Sends changed details of an existing order, identified by orderId. The details are start and
 * destination addresses with their coordinates, a goods id, a mobile number, a price and a
 * resource id. getRequestContent copies all twelve string fields into a JSON object, passes it
 * through the inherited doSign, serializes the result and encrypts it with DesUtil. Getters exist
 * only for the location fields, so those can be read back before sending.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderUpdateResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderUpdateRequest extends BaseRequest implements ClientRequest<OrderUpdateResponse> {

	/**
	 * Location fields are strings passed through unchanged, with no range or format check here.
	 */
	private String address;
	private String destinationAddress;
	private String destinationLatitude;
	private String destinationLongitude;
	private String latitude;
	private String longitude;
	private String goodsId;
	private String mobile;
	/**
	 * Identifies the order being changed. If left unset it goes into the body as null, and nothing
	 * in this class stops the call.
	 */
	private String orderId;
	private String price;
	private String token;
	private String resourceId;

	/**
	 * Every field is put, set or not, so an unset field is stored as a null value instead of being
	 * skipped by this method.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("address", address);
		json.put("destinationAddress", destinationAddress);
		json.put("destinationLatitude", destinationLatitude);
		json.put("destinationLongitude", destinationLongitude);
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("goodsId", goodsId);
		json.put("mobile", mobile);
		json.put("orderId", orderId);
		json.put("price", price);
		json.put("token", token);
		// resourceId is a plain string in the body and is signed and encrypted together with the
		// rest; this request has no separate file path.
		json.put("resourceId", resourceId);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderUpdateResponse> getResponseClass() {
		return OrderUpdateResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/orderUpdate";
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public String getDestinationLatitude() {
		return destinationLatitude;
	}

	public void setDestinationLatitude(String destinationLatitude) {
		this.destinationLatitude = destinationLatitude;
	}

	public String getDestinationLongitude() {
		return destinationLongitude;
	}

	public void setDestinationLongitude(String destinationLongitude) {
		this.destinationLongitude = destinationLongitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
