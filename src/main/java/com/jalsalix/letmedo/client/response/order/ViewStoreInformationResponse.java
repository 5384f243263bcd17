/*
 * Carries a store's details, the user record linked to that store, and whether it is open now. All
 * three fields are tagged needDecrypt and are reached through plain accessors.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.StoreInfo;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

public class ViewStoreInformationResponse extends ClientResponse{
	@ApiField(needDecrypt=true)
	private StoreInfo storeInfo;
	@ApiField(needDecrypt=true)
	private User storeUser;
	/**
	 * 是否现在营业
	 */
	@ApiField(needDecrypt=true)
	private String online;
	public StoreInfo getStoreInfo() {
		return storeInfo;
	}
	public void setStoreInfo(StoreInfo storeInfo) {
		this.storeInfo = storeInfo;
	}
	public User getStoreUser() {
		return storeUser;
	}
	public void setStoreUser(User storeUser) {
		this.storeUser = storeUser;
	}
	/**
	 * Returned as the raw String the server sent, so callers decide how to read it.
	 */
	public String getOnline() {
		return online;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	
}
