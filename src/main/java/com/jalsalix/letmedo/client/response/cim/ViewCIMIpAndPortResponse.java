/*
 * Carries one string, bindIp, on top of the fields inherited from ClientResponse; callers read it
 * through the getter once the response has been filled.
 */
package com.jalsalix.letmedo.client.response.cim;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * @Description: cim IP地址
 */
public class ViewCIMIpAndPortResponse extends ClientResponse {
	private static final long serialVersionUID = -3717457698632532266L;

	/**
	 * Stays null unless setBindIp is called; there is no default address.
	 */
	@ApiField(needDecrypt = true)
	private String bindIp;

	public String getBindIp() {
		return bindIp;
	}

	public void setBindIp(String bindIp) {
		this.bindIp = bindIp;
	}

}
