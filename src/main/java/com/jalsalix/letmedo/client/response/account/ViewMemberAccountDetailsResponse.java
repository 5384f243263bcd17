/*
 * Holds a list of MembershipAccountCashFlow entries and a separate total count, both marked
 * needDecrypt through ApiField. The accessors store and return each value as given, with no
 * copying or validation.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.MembershipAccountCashFlow;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 会员账户详情返回结果
 * 
 *
 */
public class ViewMemberAccountDetailsResponse extends ClientResponse{

	
	@ApiField(needDecrypt = true)
	private List<MembershipAccountCashFlow> detailList;
	
	/**
	 * Kept as a String rather than a number, so callers must parse it first; it stays null until
	 * setTotalCount runs.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount;

	public List<MembershipAccountCashFlow> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<MembershipAccountCashFlow> detailList) {
		this.detailList = detailList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
