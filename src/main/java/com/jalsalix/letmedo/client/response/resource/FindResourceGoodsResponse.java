/*
 * Holds the goods list returned for a resource query as one List of GoodsResourceBean, set and
 * read through a plain setter and getter; the field carries the ApiField needDecrypt marking.
 */
package com.jalsalix.letmedo.client.response.resource;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 根据资源ID查询Response(资源商品)
 * @Package com.jalsalix.letmedo.client.response.resource
 * @Description: 根据资源ID查询Response(资源商品)
 */
public class FindResourceGoodsResponse extends ClientResponse {

	@ApiField(needDecrypt=true)
	private List<GoodsResourceBean> resultList;

	public List<GoodsResourceBean> getResultList() {
		return resultList;
	}

	public void setResultList(List<GoodsResourceBean> resultList) {
		this.resultList = resultList;
	}

}
