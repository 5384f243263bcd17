/*
 * A reply carrying one FriendInformation object as well as the inherited ret and msg.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.FriendInformation;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

public class FriendInformationResponse extends ClientResponse {

	/**
	 * The flag is set on the whole nested object, not on a single string.
	 */
	@ApiField(needDecrypt = true)
	private FriendInformation friend;

	public FriendInformation getFriend() {
		return friend;
	}

	public void setFriend(FriendInformation friend) {
		this.friend = friend;
	}
}
