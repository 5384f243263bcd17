/*
 * Holds a list of GoodsResourceBean entries on top of ClientResponse; the setter stores the
 * caller's list reference and the getter returns that same reference.
 */
package com.jalsalix.letmedo.client.response.goods;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * @Description: 查看优品规格
 */
public class ViewGoodsFormatListResponse extends ClientResponse {

	/**
	 * Null until set, since there is no empty-list default.
	 */
	@ApiField(needDecrypt = true)
    private List<GoodsResourceBean> resultList;
    
	public List<GoodsResourceBean> getResultList() {
		return resultList;
	}
	public void setResultList(List<GoodsResourceBean> resultList) {
		this.resultList = resultList;
	}
}
