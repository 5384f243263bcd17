/*
 * Holds a list of UserAccountCashFlow entries and a total count, both marked needDecrypt through
 * ApiField, along with a pinned serialization id.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.UserAccountCashFlow;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 *  查看用户账户详情返回结果
 * 
 *
 */

public class ViewUserAccountDetailsResponse extends ClientResponse{
	

	/**
	 * If instances are serialized, changing this value makes forms serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 5327036978659671951L;
	
	@ApiField(needDecrypt = true)
	private List<UserAccountCashFlow> detailList;
	
	/**
	 * The count is a String, so parse it before use.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount;

	
	public List<UserAccountCashFlow> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<UserAccountCashFlow> detailList) {
		this.detailList = detailList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	
}
