/*
 * Carries a list of UserAccountCashFlow entries and a separate total count, both marked
 * needDecrypt through ApiField. Each getter returns the value its setter stored, unchanged.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.UserAccountCashFlow;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 冻结明细 返回结果
 * 
 *
 */
public class ViewFrozenDetailResponse extends ClientResponse{
	
	@ApiField(needDecrypt = true)
	private List<UserAccountCashFlow> detailList;
	
	/**
	 * The count is a String, so callers must parse it before doing any arithmetic, and it is null
	 * until setTotalCount is called.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount;
	
	

	public List<UserAccountCashFlow> getDetailList() {
		return detailList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public void setDetailList(List<UserAccountCashFlow> detailList) {
		this.detailList = detailList;
	}

	
}
