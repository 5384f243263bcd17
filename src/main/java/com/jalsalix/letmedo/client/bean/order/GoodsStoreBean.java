/*
 * Holds a short goods summary for a store listing: goods and store ids, name, image, merchant name
 * and two Float prices.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class GoodsStoreBean implements Serializable {

	/**
	 * Long ids here, unlike the Integer goodsId and storeId in GoodsResourceBean, so copying from
	 * that bean needs widening.
	 */
	private Long goodsId;
	private String goodsImg;
	private String goodsName;
	/**
	 * marketPrice and safePrice are Float, so values such as 9.9 are only approximated and need
	 * rounding for display.
	 */
	private Float marketPrice;
	private String merchantName;
	private Float safePrice;
	private Long storeId;

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Float getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(Float marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public Float getSafePrice() {
		return safePrice;
	}

	public void setSafePrice(Float safePrice) {
		this.safePrice = safePrice;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
}
