package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.Biaoke;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【生成并发布】 需求方发布订单
 */
public class OrderGenerateAndPublicResponse extends ClientResponse {
	private static final long serialVersionUID = 346642348577044005L;
	
	/**
	 * All four fields are flagged needDecrypt and stay null until their setters run.
	 */
	@ApiField(needDecrypt = true)
	private Biaoke biaoke;
	
	/**订单的所有者*/
	@ApiField(needDecrypt = true)
	private User holdUser;
	
	/**
	 * orderId and orderNo are separate fields, so one being set says nothing about the other.
	 */
	@ApiField(needDecrypt = true)
	private String orderId;
	
	/**订单号*/
	@ApiField(needDecrypt = true)
	private String orderNo;

	public Biaoke getBiaoke() {
		return biaoke;
	}

	public void setBiaoke(Biaoke biaoke) {
		this.biaoke = biaoke;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public User getHoldUser() {
		return holdUser;
	}

	public void setHoldUser(User holdUser) {
		this.holdUser = holdUser;
	}

}
