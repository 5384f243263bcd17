/*
 * Wraps the goods list of an order as a List of GoodsDetailTemp in the single detailList field; it
 * stays null until setDetailList is called, and the field carries the ApiField needDecrypt
 * marking.
 */
package com.jalsalix.letmedo.client.response.resource;

import com.jalsalix.letmedo.client.bean.order.GoodsDetailTemp;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * @Title: ViewGoodsDetailsResponse.java
 * @Package com.jalsalix.letmedo.client.response.resource
 * @Description: 查询订单商品列表Response对象
 */
public class ViewGoodsDetailsResponse extends ClientResponse {
	
	@ApiField(needDecrypt = true)
	private List<GoodsDetailTemp> detailList;

	public List<GoodsDetailTemp> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<GoodsDetailTemp> detailList) {
		this.detailList = detailList;
	}
}
