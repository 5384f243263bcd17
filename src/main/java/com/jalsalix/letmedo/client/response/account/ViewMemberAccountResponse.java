/*
 * Wraps a single MembershipUserAccount, marked needDecrypt through ApiField, behind a plain getter
 * and setter.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.MembershipUserAccount;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 查看会员卡账户余额
 * 
 *
 */
public class ViewMemberAccountResponse extends ClientResponse{


	@ApiField(needDecrypt = true)
	private MembershipUserAccount memberAccount;

	/**
	 * Returns the stored object itself; it is null until setMemberAccount is called.
	 */
	public MembershipUserAccount getMemberAccount() {
		return memberAccount;
	}

	public void setMemberAccount(MembershipUserAccount memberAccount) {
		this.memberAccount = memberAccount;
	}


	
}
