/*
 * Returns one page of orders plus a total, both tagged needDecrypt and reached through plain
 * accessors.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 服务者视角下检索订单列表
 */
public class ViewServiceOrderListResponse extends ClientResponse{

	private static final long serialVersionUID = -6228808160179133701L;
	/**
	 * The total is a String and stays null until set; callers must parse it before numeric use.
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
