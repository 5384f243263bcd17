/*
 * Returns the updated order as one Biaoke object inside a ClientResponse, exposed through a plain
 * getter and setter.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.Biaoke;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【销售、存储】需求方更新订单
 */
public class OrderUpdateResponse extends ClientResponse {
	private static final long serialVersionUID = -8886717006024852145L;

	/**
	 * Null unless the responder sets it, so callers must check before use.
	 */
	@ApiField(needDecrypt = true)
	private Biaoke biaoke;

	public Biaoke getBiaoke() {
		return biaoke;
	}

	public void setBiaoke(Biaoke biaoke) {
		this.biaoke = biaoke;
	}

}
