/*
 * Returns one page of the requester's orders plus a total count. Both fields are tagged
 * needDecrypt and are passed through plain accessors.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewRequireOrderListResponse extends ClientResponse{

	private static final long serialVersionUID = -6228808160179133701L;
	/**
	 * The total is kept as a String and is null until set; parse it before paging math.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount ;
	
	@ApiField(needDecrypt = true)
	private List<OrderInfo> orderList;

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
