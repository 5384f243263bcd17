/*
 * Wraps a single UserWithDraw, marked needDecrypt through ApiField.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.UserWithDraw;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

public class ViewWidthdrawTimeLineResponse extends ClientResponse{
	
	 @ApiField(needDecrypt = true)
	private UserWithDraw withDraw;

	/**
	 * Returns the stored object as is; it is null until setWithDraw is called.
	 */
	public UserWithDraw getWithDraw() {
		return withDraw;
	}

	public void setWithDraw(UserWithDraw withDraw) {
		this.withDraw = withDraw;
	}
}
