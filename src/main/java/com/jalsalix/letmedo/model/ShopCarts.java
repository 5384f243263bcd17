/*
 * Serializable bean holding a resource name, two ids and a list of GoodsResourceBean entries for
 * the cart; it only stores them and computes no totals or checks.
 */
package com.jalsalix.letmedo.model;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理购物车
 */
public class ShopCarts implements Serializable {

	private static final long serialVersionUID = 1L;
	private String resName;

	private String biaokeId;

	private String resId;

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	/**
	 * Starts empty; setShopCarts stores the given list object, so later changes the caller makes
	 * to that list show up here.
	 */
	private List<GoodsResourceBean> shopCarts = new ArrayList<GoodsResourceBean>();

	public List<GoodsResourceBean> getShopCarts() {
		return shopCarts;
	}

	public void setShopCarts(List<GoodsResourceBean> shopCarts) {
		this.shopCarts = shopCarts;
	}

	public String getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId) {
		this.biaokeId = biaokeId;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}
}
