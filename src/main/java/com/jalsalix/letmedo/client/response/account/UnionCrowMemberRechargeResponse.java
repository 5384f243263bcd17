/*
 * The UnionCrowMemberRecharge reply, holding one trade number string flagged needDecrypt as well
 * as the inherited ret and msg.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

public class UnionCrowMemberRechargeResponse extends ClientResponse {

	@ApiField(needDecrypt = true)
	private String tradeNo;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}
