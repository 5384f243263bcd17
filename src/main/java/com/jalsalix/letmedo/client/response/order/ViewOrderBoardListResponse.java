/*
 * Holds a board view of orders plus a total for paging. Both fields are tagged needDecrypt and
 * pass through plain getters and setters unchanged.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.OrderInfoBoard;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewOrderBoardListResponse extends ClientResponse {
	private static final long serialVersionUID = 5324733260515803605L;
	
	/**
	 * The total is a String and stays null until its setter runs, so parse it and check for null
	 * before any arithmetic.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount ;
	@ApiField(needDecrypt =true)
	private List<OrderInfoBoard> orderBoardList;


	public List<OrderInfoBoard> getOrderBoardList() {
		return orderBoardList;
	}
	public void setOrderBoardList(List<OrderInfoBoard> orderBoardList) {
		this.orderBoardList = orderBoardList;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	
}
