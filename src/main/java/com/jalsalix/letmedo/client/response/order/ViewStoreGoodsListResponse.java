/*
 * Returns a store's goods and a count, both tagged needDecrypt, through plain accessors.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewStoreGoodsListResponse extends ClientResponse{
	@ApiField(needDecrypt=true)
	private List<GoodsResourceBean> goodsList;
	/**
	 * The count arrives as text; parse it and handle null before using it as a number.
	 */
	@ApiField(needDecrypt=true)
	private String count ;
	public List<GoodsResourceBean> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<GoodsResourceBean> goodsList) {
		this.goodsList = goodsList;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	

}
