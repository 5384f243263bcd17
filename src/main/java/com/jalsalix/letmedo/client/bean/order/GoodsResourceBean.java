/*
 * Describes one goods listing as the client receives it: identity fields for goods, store,
 * merchant, resource and Biaoke, display text and images, prices, two counts, location and several
 * Integer and String state fields. Its id types differ from those in the other order beans, so
 * values copied between them need conversion. Every field is a wrapper type or String and may be
 * null, read and written only through its accessor pair.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class GoodsResourceBean implements Serializable {

	private String address;
	/**
	 * String here but Long in OrderRelGoods, so copying needs Long.valueOf(biaokeId), which throws
	 * NumberFormatException on non-numeric text.
	 */
	private String biaokeId;
	private String biaokeName;
	private String defaultColumn4;
	/**
	 * Integer amount, while marketPrice and safePrice are Float, so arithmetic mixing them is done
	 * in float.
	 */
	private Integer goodsCash;
	private Integer goodsCategory;
	/**
	 * Integer here but Long in GoodsStoreBean and OrderRelGoods; widen with longValue() after a
	 * null check, so 42 becomes 42L.
	 */
	private Integer goodsId;
	private String goodsImg;
	private String goodsImgDesc;
	private String goodsName;
	private String goodsSmallLogo;
	private Integer goodsType;
	/**
	 * grabStatus, isRobOver, outdated and upOrDown are Integer codes given no meaning in this
	 * class; compare them with equals or after a null check, since unboxing null throws.
	 */
	private Integer grabStatus;
	private Integer isRobOver;
	private String latitude;
	private String longitude;
	/**
	 * Float cannot hold most decimal prices exactly, so 19.9 is stored as the nearest float, and
	 * sums of many such prices can drift.
	 */
	private Float marketPrice;
	private Long merchantId;
	private String merchantName;
	/**
	 * num and number are two separate counts, and nothing here keeps them equal.
	 */
	private Integer num;
	private Integer number;
	/**
	 * onSale is a String while the other state fields are Integer, so it must be compared as text.
	 */
	private String onSale;
	private Integer outdated;
	/**
	 * String here but Long in OrderRelGoods and OrderStock, so convert with Long.valueOf before
	 * copying across.
	 */
	private String resourceId;
	private Float safePrice;
	/**
	 * Integer here but Long in GoodsStoreBean, OrderRelGoods and StoreInfo's id.
	 */
	private Integer storeId;
	private String storeName;
	private Integer upOrDown;
	/**
	 * Kept as one String; this class does not split it into separate tags.
	 */
	private String goodsTags;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId) {
		this.biaokeId = biaokeId;
	}

	public String getBiaokeName() {
		return biaokeName;
	}

	public void setBiaokeName(String biaokeName) {
		this.biaokeName = biaokeName;
	}

	public String getDefaultColumn4() {
		return defaultColumn4;
	}

	public void setDefaultColumn4(String defaultColumn4) {
		this.defaultColumn4 = defaultColumn4;
	}

	public Integer getGoodsCash() {
		return goodsCash;
	}

	public void setGoodsCash(Integer goodsCash) {
		this.goodsCash = goodsCash;
	}

	public Integer getGoodsCategory() {
		return goodsCategory;
	}

	public void setGoodsCategory(Integer goodsCategory) {
		this.goodsCategory = goodsCategory;
	}

	public Integer getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsImgDesc() {
		return goodsImgDesc;
	}

	public void setGoodsImgDesc(String goodsImgDesc) {
		this.goodsImgDesc = goodsImgDesc;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsSmallLogo() {
		return goodsSmallLogo;
	}

	public void setGoodsSmallLogo(String goodsSmallLogo) {
		this.goodsSmallLogo = goodsSmallLogo;
	}

	public Integer getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(Integer goodsType) {
		this.goodsType = goodsType;
	}

	public Integer getGrabStatus() {
		return grabStatus;
	}

	public void setGrabStatus(Integer grabStatus) {
		this.grabStatus = grabStatus;
	}

	public Integer getIsRobOver() {
		return isRobOver;
	}

	public void setIsRobOver(Integer isRobOver) {
		this.isRobOver = isRobOver;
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

	public Float getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(Float marketPrice) {
		this.marketPrice = marketPrice;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getOnSale() {
		return onSale;
	}

	public void setOnSale(String onSale) {
		this.onSale = onSale;
	}

	public Integer getOutdated() {
		return outdated;
	}

	public void setOutdated(Integer outdated) {
		this.outdated = outdated;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public Float getSafePrice() {
		return safePrice;
	}

	public void setSafePrice(Float safePrice) {
		this.safePrice = safePrice;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public Integer getUpOrDown() {
		return upOrDown;
	}

	public void setUpOrDown(Integer upOrDown) {
		this.upOrDown = upOrDown;
	}

	public String getGoodsTags() {
		return goodsTags;
	}

	public void setGoodsTags(String goodsTags) {
		this.goodsTags = goodsTags;
	}
}
