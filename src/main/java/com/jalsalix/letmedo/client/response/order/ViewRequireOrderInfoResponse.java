/*
 * Gathers the requester's view of one order: the order, the hold-up flag, hold-up applications, a
 * flag string, the provider's user record, a Biaoke object and supporting goods. Every field is
 * tagged needDecrypt. The accessors only store and hand back references, and nothing here
 * validates or combines the values.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.HoldApply;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.Biaoke;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewRequireOrderInfoResponse extends ClientResponse {
	private static final long serialVersionUID = 5120054074957848417L;

	@ApiField(needDecrypt = true)
	private OrderInfo orderInfo;
	
	@ApiField(needDecrypt = true)
	private String holdUp;// 担保后是否终止压单

	@ApiField(needDecrypt = true)
	private List<HoldApply> list;// 压单申请列表
	
	/**
	 * An untyped flag kept as a String; this class attaches no meaning to its values, so callers
	 * must know the expected values.
	 */
	@ApiField(needDecrypt = true)
	private String flag;
	
	/**
	 * Unlike the scan response, only the provider's user record is carried here, not the
	 * requester's.
	 */
	@ApiField(needDecrypt = true)
	private User serviceInfo;
	
	@ApiField(needDecrypt = true)
	private Biaoke biaoke;
	
	/**
	 * The capitalized field name means anything that maps by field name sees GoodsStoreList, while
	 * the accessors drop the capital.
	 */
	@ApiField(needDecrypt = true)
	private List<GoodsResourceBean> GoodsStoreList;//配套商品列表
	
	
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

	public User getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(User serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public List<GoodsResourceBean> getGoodsStoreList() {
		return GoodsStoreList;
	}

	public void setGoodsStoreList(List<GoodsResourceBean> goodsStoreList) {
		// Parameter and field differ only in letter case, so the assignment reaches the field
		// without this.
		GoodsStoreList = goodsStoreList;
	}

	public Biaoke getBiaoke() {
		return biaoke;
	}

	public void setBiaoke(Biaoke biaoke) {
		this.biaoke = biaoke;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
