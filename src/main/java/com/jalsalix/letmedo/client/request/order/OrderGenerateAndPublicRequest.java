/*
 * Collects the fields of a new order, optional image files and a cart list, and prepares them for
 * an upload call. getRequestContent builds the JSON body through the overridable content(), passes
 * it to the inherited doSign, then serializes and encrypts the result with DesUtil. getRequestFile
 * returns the images on a separate path under the key "images". The two paths share only the
 * instance fields, so each reads whatever the setters hold when it runs. OrderGenerateRequest
 * reuses this flow and overrides only content() and getApiUrl().
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientUploadRequest;
import com.jalsalix.letmedo.client.response.order.OrderGenerateAndPublicResponse;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.jalsalix.letmedo.client.util.FileItem;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderGenerateAndPublicRequest extends BaseRequest implements ClientUploadRequest<OrderGenerateAndPublicResponse> {

	/**
	 * Location values are held as strings and copied into the body unchanged; nothing here parses
	 * them or checks them as coordinates.
	 */
	private String address;
	private String destinationAddress;
	private String destinationLatitude;
	private String destinationLongitude;
	private String latitude;
	private String longitude;
	private String biaokeId;
	private String defaultColumn;
	private String fullcut;
	private String goodsId;
	private String holdUserId;
	private String ifPremiumOrder;
	private String minusCashMsg;
	private String mobile;
	private String orderType;
	private String price;
	private String serviceFee;
	private String storeId;
	private String subject;
	private String summary;
	private String token;
	private String voiceMinute;
	/**
	 * The images are not part of the JSON body; only getRequestFile exposes them.
	 */
	private List<FileItem> images;
	/**
	 * The cart goes into the body as a nested JSON string, not as a JSON array; see the shopCar
	 * step in content().
	 */
	private List<OrderRelGoods> shopCar;

	/**
	 * This calls content() instead of building the object inline, so a subclass override decides
	 * which keys are signed and encrypted.
	 */
	public String getRequestContent() throws Exception {
		return DesUtil.encrypt(JSON.toJSONString(doSign(content())), "DES_KEY_PLACEHOLDER");
	}

	/** The fields sent; OrderGenerateRequest adds its own. */
	protected JSONObject content() {
		// A fresh object is built on each call, so a subclass calling super.content() can add keys
		// without touching shared state.
		JSONObject json = new JSONObject();
		// Scalar fields are put whether set or not, so an unset one is stored as a null value
		// rather than left out.
		json.put("address", address);
		json.put("destinationAddress", destinationAddress);
		json.put("destinationLatitude", destinationLatitude);
		json.put("destinationLongitude", destinationLongitude);
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("biaokeId", biaokeId);
		json.put("defaultColumn", defaultColumn);
		json.put("fullcut", fullcut);
		json.put("goodsId", goodsId);
		json.put("holdUserId", holdUserId);
		json.put("ifPremiumOrder", ifPremiumOrder);
		json.put("minusCashMsg", minusCashMsg);
		json.put("mobile", mobile);
		json.put("orderType", orderType);
		json.put("price", price);
		json.put("serviceFee", serviceFee);
		json.put("storeId", storeId);
		json.put("subject", subject);
		json.put("summary", summary);
		json.put("token", token);
		json.put("voiceMinute", voiceMinute);
		// Unlike the scalar fields, shopCar is left out entirely when null. When present, it is
		// serialized on its own first, so the body holds a string value that is encoded again with
		// the whole body. For example, an empty list goes in as the two-character string "[]".
		if (shopCar != null)
			json.put("shopCar", JSON.toJSONString(shopCar));
		return json;
	}

	public Class<OrderGenerateAndPublicResponse> getResponseClass() {
		return OrderGenerateAndPublicResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/generateAndPublishOrder";
	}

	/**
	 * Returns a new map with a single entry on each call, kept apart from the encrypted body.
	 */
	public Map<String, List<FileItem>> getRequestFile() throws Exception {
		Map<String, List<FileItem>> fileItemMap = new HashMap<String, List<FileItem>>();
		// The key is put even when images is null, because HashMap accepts null values, so the map
		// holds "images" mapped to null rather than lacking the key.
		fileItemMap.put("images", images);
		return fileItemMap;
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

	public void setBiaokeId(String biaokeId) {
		this.biaokeId = biaokeId;
	}

	public void setDefaultColumn(String defaultColumn) {
		this.defaultColumn = defaultColumn;
	}

	public void setFullcut(String fullcut) {
		this.fullcut = fullcut;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setHoldUserId(String holdUserId) {
		this.holdUserId = holdUserId;
	}

	public void setIfPremiumOrder(String ifPremiumOrder) {
		this.ifPremiumOrder = ifPremiumOrder;
	}

	public void setMinusCashMsg(String minusCashMsg) {
		this.minusCashMsg = minusCashMsg;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVoiceMinute(String voiceMinute) {
		this.voiceMinute = voiceMinute;
	}

	public List<FileItem> getImages() {
		return images;
	}

	public void setImages(List<FileItem> images) {
		this.images = images;
	}

	public void setShopCar(List<OrderRelGoods> shopCar) {
		this.shopCar = shopCar;
	}
}
