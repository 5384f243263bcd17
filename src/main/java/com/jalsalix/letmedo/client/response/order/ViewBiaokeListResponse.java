/*
 * Holds Biaoke records as a single list reference, stored and returned as given, on top of the
 * ClientResponse fields.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.Biaoke;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 【查看】需求方标客列表(需求方获取属于自己的订单) 
 */
public class ViewBiaokeListResponse extends ClientResponse {

	/**
	 * Null when unset, so callers must check before iterating.
	 */
	@ApiField(needDecrypt = true)
	private List<Biaoke> biaokeList;

	public List<Biaoke> getBiaokeList() {
		return biaokeList;
	}

	public void setBiaokeList(List<Biaoke> biaokeList) {
		this.biaokeList = biaokeList;
	}

}
