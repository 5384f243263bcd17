/*
 * Serializable wrapper around one list of Shop entries; the list starts empty, so getShop returns
 * a non-null list unless setShop is given null.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买过的商家列表 (DB key "shop_info")
 */
public class ShopInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Shop> shop = new ArrayList<Shop>();

	public List<Shop> getShop() {
		return shop;
	}

	public void setShop(List<Shop> shop) {
		this.shop = shop;
	}
}
