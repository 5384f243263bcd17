/*
 * Mutable bean that links a goods id to a resource id, with two Integer values and two QR code
 * pairs, one for the goods detail and one for the shop, each holding an image address and its
 * content. Every getter returns the stored field and every setter overwrites it with no checks, so
 * any field, including the Long ids, stays null until it is set.
 */
package com.jalsalix.letmedo.client.bean.order;

/**
 * 精品零食和商品实体对应的bean
 * 
 *
 */
public class LineStoreRelGoods {

	/**
	 * Boxed Long, so null is a legal value meaning no goods id has been set.
	 */
	private Long goodsId;
	private Long resourceId;
	/**
	 * Integer rather than int, so callers reading homepage or isNew must handle null before
	 * unboxing.
	 */
	private Integer homepage;
	private Integer isNew;
	// 精品零食商品的二维码图片地址
	private String qrcodeDetailImg;
	// 精品零食商品的二维码内容
	private String qrcodeDetailContent;
	// 精品零食用户店铺的二维码图片地址
	private String qrcodeShopImg;
	// 精品零食用户店铺的二维码内容
	private String qrcodeShopContent;

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Integer getHomepage() {
		return homepage;
	}

	public void setHomepage(Integer homepage) {
		this.homepage = homepage;
	}

	public Integer getIsNew() {
		return isNew;
	}

	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}

	public String getQrcodeDetailImg() {
		return qrcodeDetailImg;
	}

	public void setQrcodeDetailImg(String qrcodeDetailImg) {
		this.qrcodeDetailImg = qrcodeDetailImg;
	}

	public String getQrcodeDetailContent() {
		return qrcodeDetailContent;
	}

	public void setQrcodeDetailContent(String qrcodeDetailContent) {
		this.qrcodeDetailContent = qrcodeDetailContent;
	}

	public String getQrcodeShopImg() {
		return qrcodeShopImg;
	}

	public void setQrcodeShopImg(String qrcodeShopImg) {
		this.qrcodeShopImg = qrcodeShopImg;
	}

	public String getQrcodeShopContent() {
		return qrcodeShopContent;
	}

	public void setQrcodeShopContent(String qrcodeShopContent) {
		this.qrcodeShopContent = qrcodeShopContent;
	}

}
