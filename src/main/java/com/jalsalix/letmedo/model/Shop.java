/*
 * Serializable bean pairing a resource name and two ids with a list of GoodsResourceBean entries.
 * It has the same fields as ShopCarts but keeps its goods under getShop.
 */
package com.jalsalix.letmedo.model;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Shop implements Serializable {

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
	 * Starts empty and is non-null unless the setter is given null; the setter keeps the caller's
	 * list object itself.
	 */
	private List<GoodsResourceBean> shop = new ArrayList<GoodsResourceBean>();

	 

	public List<GoodsResourceBean> getShop() {
		return shop;
	}

	public void setShop(List<GoodsResourceBean> shop) {
		this.shop = shop;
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
