/*
 * Reply of the friend-list call, holding one list of FriendMainInfoBean entries marked
 * needDecrypt=true. The list has no initializer, so it stays null until the mapping sets it.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.FriendMainInfoBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

import java.util.List;

/**
 * 描述：好友列表 返回
 *
 */
public class FriendListResponse extends ClientResponse{
	
	private static final long serialVersionUID = 3348881264539243303L;
	@ApiField(needDecrypt=true)
	private List<FriendMainInfoBean> friendList;

	public List<FriendMainInfoBean> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<FriendMainInfoBean> friendList) {
		this.friendList = friendList;
	}

	
}
