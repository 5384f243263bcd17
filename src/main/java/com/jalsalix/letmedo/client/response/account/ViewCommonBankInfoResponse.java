/*
 * Carries a list of UserWithDraw beans. The field is marked needDecrypt through ApiField, and its
 * getter and setter pass the list through unchanged.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.UserWithDraw;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

public class ViewCommonBankInfoResponse  extends ClientResponse{

	 @ApiField(needDecrypt = true)
	private List<UserWithDraw> resultList;

	/**
	 * Returns the stored list reference as is, with no copy or null check; it is null until
	 * setResultList runs.
	 */
	public List<UserWithDraw> getResultList() {
		return resultList;
	}

	public void setResultList(List<UserWithDraw> resultList) {
		this.resultList = resultList;
	}

}
