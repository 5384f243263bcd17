/*
 * Builds the encrypted body for the calculateServiceFee call. getRequestContent combines three
 * groups of fields: optional ones (token, current latitude and longitude, orderId), ones always
 * sent (destination coordinates, goodsCatagory, totalCash, biaokeId) and the resource id list. It
 * then signs the map with the inherited doSign and encrypts its JSON form. Every value except
 * resourceIds is held and sent as a String, so the numeric format of coordinates and amounts is
 * whatever the caller set.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.CalcFeeAndFullcutResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CalcFeeAndFullcutRequest extends BaseRequest implements ClientRequest<CalcFeeAndFullcutResponse> {

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// Each isNotEmpty guard drops its key when the value is null or "". A call with no token
		// and no location therefore sends none of these three keys, rather than empty ones.
		if (StringUtils.isNotEmpty(token))
			params.put("token", token);
		if (StringUtils.isNotEmpty(latitude))
			params.put("latitude", latitude);
		if (StringUtils.isNotEmpty(longitude))
			params.put("longitude", longitude);
		// These five keys are put unconditionally, null values included.
		params.put("destinationLatitude", destinationLatitude);
		params.put("destinationLongitude", destinationLongitude);
		params.put("goodsCatagory", goodsCatagory);
		params.put("totalCash", totalCash);
		params.put("biaokeId", biaokeId);
		// The list is embedded as JSON text, not as a nested array. For example, [3, 7] becomes
		// the string "[3,7]" under resourceIds, and a null list becomes the text "null".
		params.put("resourceIds", JSON.toJSONString(resourceIds));
		if (StringUtils.isNotEmpty(orderId))
			params.put("orderId", orderId);
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)), "YOUR_DES_KEY");
	}

	@Override
	public Class<CalcFeeAndFullcutResponse> getResponseClass() {
		return CalcFeeAndFullcutResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/calculateServiceFee";
	}

	private String token;
	private String latitude;
	private String longitude;
	private String destinationLatitude;
	private String destinationLongitude;
	private String goodsCatagory;
	private String totalCash;
	private String orderId;
	private String biaokeId;

	/**
	 * resourceIds is the only field that is not a String, and the only one serialized on its own
	 * before signing.
	 */
	private List<Integer> resourceIds;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getGoodsCatagory() {
		return goodsCatagory;
	}

	public void setGoodsCatagory(String goodsCatagory) {
		this.goodsCatagory = goodsCatagory;
	}

	public String getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(String totalCash) {
		this.totalCash = totalCash;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId) {
		this.biaokeId = biaokeId;
	}

	public List<Integer> getResourceIds() {
		return resourceIds;
	}

	public void setResourceIds(List<Integer> resourceIds) {
		this.resourceIds = resourceIds;
	}

}
