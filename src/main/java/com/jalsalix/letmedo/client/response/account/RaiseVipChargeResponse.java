/*
 * Holds a list of User beans, marked needDecrypt through ApiField, and exposes it through
 * getUserList and setUser.
 */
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

	@ApiField(needDecrypt = true)
	private List<User> user;
	
	/**
	 * Returns the same list reference that setUser stored, with no copy, or null if it was never
	 * set.
	 */
	public List<User> getUserList() {
		return user;
	}

	public void setUser(List<User> user) {
		this.user = user;
	}

}
