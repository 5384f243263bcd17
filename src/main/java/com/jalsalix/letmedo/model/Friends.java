/*
 * Holds all friend groups as a list of FriendInfo that starts empty; setFriends replaces the whole
 * list.
 */
package com.jalsalix.letmedo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部好友 (saved under "friends")
 */
public class Friends {

	private List<FriendInfo> friends = new ArrayList<FriendInfo>();

	public List<FriendInfo> getFriends() {
		return friends;
	}

	public void setFriends(List<FriendInfo> friends) {
		this.friends = friends;
	}
}
