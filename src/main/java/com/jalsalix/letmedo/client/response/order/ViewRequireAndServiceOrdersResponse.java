/*
 * A reply holding a list of OrderInfo entries together with a total count, both flagged
 * needDecrypt.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;
import java.util.List;

public class ViewRequireAndServiceOrdersResponse extends ClientResponse {

	@ApiField(needDecrypt = true)
	private List<OrderInfo> orderList;
	/**
	 * totalCount is a String, not a number, and is kept apart from orderList, so callers parse it
	 * and compare it with the list size themselves.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount;

	public List<OrderInfo> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderInfo> orderList) {
		this.orderList = orderList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
