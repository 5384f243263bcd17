/*
 * Answers a detailed goods lookup with the goods record, the serving user, online and sale-status
 * strings, an ordering flag, a current string, a list of orderable time points and a
 * LineStoreRelGoods resource record. Each field is independent: setters store the given value or
 * reference and getters return it unchanged. It holds the same fields as
 * ViewGoodsInfoTwoWeiResponse and adds online, current and timeNode.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.LineStoreRelGoods;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 【查看】优品信息
 */
public class ViewGoodsInformationResponse extends ClientResponse {

	/**
	 * Object fields here are null until their setters run.
	 */
	@ApiField(needDecrypt = true)
	private GoodsResourceBean goodStoreInfo;
	
	/**具体的服务方User信息*/
	@ApiField(needDecrypt = true)
	private User storeUser;
	
	/**是否在线*/
	@ApiField(needDecrypt = true)
	private String online;
	
    /**是否可以预约下单*/
	private boolean prepareOrder;
	
    /**
     * Kept as a raw string as received; nothing in this class parses or checks it.
     */
    @ApiField(needDecrypt = true)
    private String current;
    
    /***上下架状态*/
    @ApiField(needDecrypt = true)
    private String onSale;
    
	/**可下单时间点*/
	@ApiField(needDecrypt = true)
	private List<String> timeNode;
	
    /**商品库存资源日历(资源类型，资源ID，时间）对应的数量*/
    @ApiField(needDecrypt = true)
    private LineStoreRelGoods resourceRelGoods;

	public GoodsResourceBean getGoodStoreInfo() {
		return goodStoreInfo;
	}

	public void setGoodStoreInfo(GoodsResourceBean goodStoreInfo) {
		this.goodStoreInfo = goodStoreInfo;
	}

	public User getStoreUser() {
		return storeUser;
	}

	public void setStoreUser(User storeUser) {
		this.storeUser = storeUser;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	/**
	 * Defaults to false when unset; unlike every other field it has no ApiField marker.
	 */
	public boolean isPrepareOrder() {
		return prepareOrder;
	}

	public void setPrepareOrder(boolean prepareOrder) {
		this.prepareOrder = prepareOrder;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this response's list; null if
	 * never set.
	 */
	public List<String> getTimeNode() {
		return timeNode;
	}

	public void setTimeNode(List<String> timeNode) {
		this.timeNode = timeNode;
	}

	public String getOnSale() {
		return onSale;
	}

	public void setOnSale(String onSale) {
		this.onSale = onSale;
	}

	public LineStoreRelGoods getResourceRelGoods() {
		return resourceRelGoods;
	}

	public void setResourceRelGoods(LineStoreRelGoods resourceRelGoods) {
		this.resourceRelGoods = resourceRelGoods;
	}

}
