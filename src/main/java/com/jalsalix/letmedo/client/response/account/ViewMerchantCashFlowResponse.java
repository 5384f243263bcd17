/*
 * Holds a list of MerchantRelStoreAccountCashFlow entries and a total count, both marked
 * needDecrypt through ApiField. The accessors pass values through unchanged.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.MerchantRelStoreAccountCashFlow;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 商家账户流水信息响应
 * 
 *
 */
public class ViewMerchantCashFlowResponse extends ClientResponse{

	@ApiField(needDecrypt = true)
	private List<MerchantRelStoreAccountCashFlow> detailList;
	/**
	 * The count is a String, so callers parse it themselves and must handle null when it was never
	 * set.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount;
	
	public List<MerchantRelStoreAccountCashFlow> getDetailList() {
		return detailList;
	}
	public void setDetailList(List<MerchantRelStoreAccountCashFlow> detailList) {
		this.detailList = detailList;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	
	
}
