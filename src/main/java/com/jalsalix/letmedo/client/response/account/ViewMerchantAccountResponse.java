/*
 * Wraps one MerchantRelStoreAccount as its result, marked needDecrypt through ApiField.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.MerchantRelStoreAccount;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 商家帐户信息响应信息
 * 
 *
 */
public class ViewMerchantAccountResponse extends ClientResponse{

	@ApiField(needDecrypt = true)
	private MerchantRelStoreAccount result;

	/**
	 * Returns the stored reference as is; it is null until setResult assigns one.
	 */
	public MerchantRelStoreAccount getResult() {
		return result;
	}

	public void setResult(MerchantRelStoreAccount result) {
		this.result = result;
	}

}
