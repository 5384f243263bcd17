/*
 * Carries a list of MembershipLevel entries, marked needDecrypt through ApiField, with
 * pass-through accessors.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.MembershipLevel;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewMemberShipListResponse extends ClientResponse {

	 @ApiField(needDecrypt = true)
	private List<MembershipLevel> resultList;

	/**
	 * Returns the same list reference that setResultList stored, or null if it was never set.
	 */
	public List<MembershipLevel> getResultList() {
		return resultList;
	}

	public void setResultList(List<MembershipLevel> resultList) {
		this.resultList = resultList;
	}
	 
	 
}
