/*
 * Links one order line to its goods, store, merchant, resource and Biaoke by Long ids, with a
 * count, a goodsCash amount and an isSignedResource flag.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class OrderRelGoods implements Serializable {

	/**
	 * Long ids here, while GoodsResourceBean holds resourceId and biaokeId as String and goodsId
	 * as Integer, so building this bean from that one needs conversions.
	 */
	private Long resourceId;
	private Long biaokeId;
	private Integer goodsCash;
	private Long goodsId;
	/**
	 * Integer flag, not boolean, and null when absent, so test it with equals rather than
	 * unboxing.
	 */
	private Integer isSignedResource;
	private Long merchantId;
	private Integer number;
	private Long storeId;

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(Long biaokeId) {
		this.biaokeId = biaokeId;
	}

	public Integer getGoodsCash() {
		return goodsCash;
	}

	public void setGoodsCash(Integer goodsCash) {
		this.goodsCash = goodsCash;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public Integer getIsSignedResource() {
		return isSignedResource;
	}

	public void setIsSignedResource(Integer isSignedResource) {
		this.isSignedResource = isSignedResource;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
}
