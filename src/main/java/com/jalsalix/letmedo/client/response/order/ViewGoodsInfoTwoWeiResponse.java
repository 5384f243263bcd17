/*
 * Answers a goods lookup with five independent fields: the goods record, the serving user, an
 * ordering flag, a sale-status string and a LineStoreRelGoods resource record. Each field is
 * written through its setter and returned as-is by its getter, with no derivation between them.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.LineStoreRelGoods;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【查看】优品信息，二维码扫描
 */
public class ViewGoodsInfoTwoWeiResponse extends ClientResponse {

	/**
	 * Null until set, like every object field in this class.
	 */
	@ApiField(needDecrypt = true)
	private GoodsResourceBean goodStoreInfo;
	
	/**具体的服务方User信息*/
	@ApiField(needDecrypt = true)
	private User storeUser;
	
    /**是否可以预约下单*/
	private boolean prepareOrder;
    
    /***上下架状态*/
    @ApiField(needDecrypt = true)
    private String onSale;
    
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

	/**
	 * Returns false when never set, since the primitive field defaults to false; it is the only
	 * field here without the ApiField marker.
	 */
	public boolean isPrepareOrder() {
		return prepareOrder;
	}

	public void setPrepareOrder(boolean prepareOrder) {
		this.prepareOrder = prepareOrder;
	}

	/**
	 * The sale status is passed through as a raw string; nothing here checks its value.
	 */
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
