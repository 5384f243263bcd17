/*
 * Serializable holder for the cart as a list of per-store ShopCarts groups. The list starts empty,
 * so getShopCarts returns a list even before anything is added, and the setter replaces the list
 * object.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartsInfo implements Serializable {
	/**
	 * 描述：命令集合
	 */
	private static final long serialVersionUID = 1L;

	private List<ShopCarts> shopCarts = new ArrayList<ShopCarts>();

	/**
	 * 每个商家中的模型列表
	 * @return
	 */
	public List<ShopCarts> getShopCarts() {
		return shopCarts;
	}
	
	/**
	 * 每个商家中的模型信息
	 * @param shopCarts
	 */
	public void setShopCarts(List<ShopCarts> shopCarts) {
		this.shopCarts = shopCarts;
	}


}
