/*
 * Carries one page of goods from the server together with a count and the links between
 * red-package rule ids and goods ids. Every field is tagged needDecrypt and is read and written
 * only through plain accessors, with no checks or derived values.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.RedPackageRuleIdRelGoodsId;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewGoodsListResponse extends ClientResponse{
	@ApiField(needDecrypt=true)
	private List<GoodsResourceBean> goodsList;
	/**
	 * The count is kept as text, so a caller must parse it and handle null or non-numeric values
	 * itself.
	 */
	@ApiField(needDecrypt=true)
	private String count ;
	@ApiField(needDecrypt=true)
	private List<RedPackageRuleIdRelGoodsId> goodsRelRuleList;
	public List<GoodsResourceBean> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<GoodsResourceBean> goodsList) {
		this.goodsList = goodsList;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public List<RedPackageRuleIdRelGoodsId> getGoodsRelRuleList() {
		return goodsRelRuleList;
	}
	public void setGoodsRelRuleList(List<RedPackageRuleIdRelGoodsId> goodsRelRuleList) {
		this.goodsRelRuleList = goodsRelRuleList;
	}
	
}
