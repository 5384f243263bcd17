/*
 * Bundles what a provider needs about one order: the order itself, the hold-up flag, the hold-up
 * applications, both the requester's and the provider's user records, and the supporting goods.
 * All six fields are tagged needDecrypt. The accessors only store and return references, so a list
 * handed to a setter is the same list a getter later returns.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.HoldApply;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 服务者通过扫名牌获取订单信息
 */
public class ViewOrderInfoBySweepNumberResponse extends ClientResponse{
	
	private static final long serialVersionUID = 5120054074957848417L;
	
	@ApiField(needDecrypt=true)
	private OrderInfo orderInfo;
	
	/**
	 * Held as text; this class gives its values no meaning, so callers must agree on the encoding
	 * with the server.
	 */
	@ApiField(needDecrypt=true)
	private String holdUp;//担保后是否终止压单
	
	@ApiField(needDecrypt=true)
	private List<HoldApply> list;//压单申请列表
	
	@ApiField(needDecrypt=true)
	private User requireInfo;//需求者基本信息
	
	/**
	 * The field name begins with a capital G while the accessors use getGoodsStoreList and
	 * setGoodsStoreList, so anything that maps by field name sees the capitalized form.
	 */
	@ApiField(needDecrypt=true)
	private List<GoodsResourceBean> GoodsStoreList;//配套商品列表
	
	@ApiField(needDecrypt=true)
	private User serviceInfo;//服务者基本信息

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
		return GoodsStoreList;
	}

	/**
	 * Parameter and field differ only in the case of the first letter, which is why the plain
	 * assignment reaches the field without this.
	 */
	public void setGoodsStoreList(List<GoodsResourceBean> goodsStoreList) {
		GoodsStoreList = goodsStoreList;
	}

	public User getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(User serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

}
