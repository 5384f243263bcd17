/*
 * Holds a merchant's cart contents as one List of GoodsResourceBean, filled by setList and read by
 * getList; the getter hands back the stored list itself, so edits to it change this response.
 */
package com.jalsalix.letmedo.client.response.resource;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * @Title: ViewCartGoodsResponse.java
 * @Package com.jalsalix.letmedo.client.response.resource
 * @Description: 商家查看购物车Response
 */
public class ViewCartGoodsResponse extends ClientResponse {
	
	@ApiField(needDecrypt = true)
	private List<GoodsResourceBean> list;

	public List<GoodsResourceBean> getList() {
		return list;
	}

	public void setList(List<GoodsResourceBean> list) {
		this.list = list;
	}

}
