/*
 * A reply holding a verification code string as well as the inherited ret and msg; vcode carries
 * the ApiField needDecrypt flag.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;

public class FastRegLoginVcodeResponse extends ClientResponse {

	@ApiField(needDecrypt = true)
	private String vcode;

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
}
