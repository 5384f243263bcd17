/*
 * Carries a list of UserRedPackage entries, marked needDecrypt through ApiField.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.UserRedPackage;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 查看红包列表返回结果
 * 
 *
 */
public class ViewRedPackageListResponse extends ClientResponse{

	


	@ApiField(needDecrypt = true)
	private List<UserRedPackage> resultList;

	/**
	 * Returns the list that setResultList stored, without copying; it is null if the list was
	 * never set.
	 */
	public List<UserRedPackage> getResultList() {
		return resultList;
	}

	public void setResultList(List<UserRedPackage> resultList) {
		this.resultList = resultList;
	}

	
	
}
