/*
 * A reply for a user looked up by store id, holding a User object and an online flag, both flagged
 * needDecrypt.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

public class ViewUserByStoreIdResponse extends ClientResponse {

	/**
	 * The online flag is kept as a String, not a boolean, so callers compare its text.
	 */
	@ApiField(needDecrypt = true)
	private String isOnline;
	@ApiField(needDecrypt = true)
	private User userInfo;

	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}
}
