/*
 * Holds friend search results as a list of FriendMainInfoBean that is empty at construction;
 * setSearchFriend swaps in the caller's list object.
 */
package com.jalsalix.letmedo.model;

import com.jalsalix.letmedo.client.bean.FriendMainInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SearchFriend {

	private List<FriendMainInfoBean> searchFriend = new ArrayList<FriendMainInfoBean>();

	public List<FriendMainInfoBean> getSearchFriend() {
		return searchFriend;
	}

	public void setSearchFriend(List<FriendMainInfoBean> searchFriend) {
		this.searchFriend = searchFriend;
	}
	
	
}
