package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * VIP充值返回结果
 * 
 *
 */
public class RaiseVipChargeResponse extends ClientResponse {

	/**
	 * The field is named user, while its accessors are getUserList and setResultList.
	 */
	@ApiField(needDecrypt = true)
	private List<User> user;
	
	/**
	 * Returns null until a list has been set.
	 */
	public List<User> getUserList() {
		return user;
	}

	public void setResultList(List<User> resultList) {
		this.user = resultList;
	}

}
