/*
 * A reply to adding stock, holding the new stock id as a string flagged needDecrypt, kept next to
 * the inherited ret and msg.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

public class OrderStockAddResponse extends ClientResponse {

	@ApiField(needDecrypt = true)
	private String stockId;

	public String getStockId() {
		return stockId;
	}

	public void setStockId(String stockId) {
		this.stockId = stockId;
	}
}
