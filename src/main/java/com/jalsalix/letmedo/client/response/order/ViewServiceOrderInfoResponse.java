/*
 * Gathers the provider's view of one order: the order, the hold-up flag, hold-up applications, the
 * requester's user record, supporting goods and order stock entries. All six fields are tagged
 * needDecrypt. The getters and setters only store and return references, so lists are shared with
 * the caller rather than copied.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.HoldApply;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewServiceOrderInfoResponse extends ClientResponse {
	private static final long serialVersionUID = 5120054074957848417L;

	@ApiField(needDecrypt = true)
	private OrderInfo orderInfo;
	
	@ApiField(needDecrypt = true)
	private String holdUp;// 担保后是否终止压单

	@ApiField(needDecrypt = true)
	private List<HoldApply> list;// 压单申请列表
	
	@ApiField(needDecrypt = true)
	private User requireInfo;//需求者基本信息
	
	/**
	 * Named in lower case here, so its setter uses this and mapping by field name sees
	 * goodsStoreList.
	 */
	@ApiField(needDecrypt = true)
	private List<GoodsResourceBean> goodsStoreList;//配套商品列表
	
	
	/**
	 * Stock entries tied to the order, exposed as-is through plain accessors.
	 */
	@ApiField(needDecrypt = true)
	private List<OrderStock> orderStockList;

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getHoldUp() {
		return holdUp;
	}

	public void setHoldUp(String holdUp) {
		this.holdUp = holdUp;
	}

	public List<HoldApply> getList() {
		return list;
	}

	public void setList(List<HoldApply> list) {
		this.list = list;
	}

	public User getRequireInfo() {
		return requireInfo;
	}

	public void setRequireInfo(User requireInfo) {
		this.requireInfo = requireInfo;
	}

	public List<GoodsResourceBean> getGoodsStoreList() {
		return goodsStoreList;
	}

	public void setGoodsStoreList(List<GoodsResourceBean> goodsStoreList) {
		this.goodsStoreList = goodsStoreList;
	}

	public List<OrderStock> getOrderStockList() {
		return orderStockList;
	}

	public void setOrderStockList(List<OrderStock> orderStockList) {
		this.orderStockList = orderStockList;
	}

	

}
