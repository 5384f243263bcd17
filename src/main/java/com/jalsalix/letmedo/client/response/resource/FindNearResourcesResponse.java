/*
 * Carries the result of a nearby-store lookup: a list of store resources, the caller's user record
 * and one Biaoke object, each filled through its setter and read back through its getter. All
 * three fields carry ApiField with needDecrypt set, so a field added here should carry the same
 * marking to be handled like its siblings.
 */
package com.jalsalix.letmedo.client.response.resource;

import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.Biaoke;
import com.jalsalix.letmedo.client.bean.order.StoreResource;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 
 * @Title: FindNearResourcesResponse.java
 * @Package com.jalsalix.letmedo.client.response.resource
 * @Description: 查询附近门店信息对象
 */
public class FindNearResourcesResponse extends ClientResponse{

	@ApiField(needDecrypt=true) 
	private List<StoreResource> storeResources;
	
	@ApiField(needDecrypt=true)
	private User userInfo;
	
	@ApiField(needDecrypt=true)
	private Biaoke biaoke;
	
	/**
	 * Returns the stored list itself, so edits made through it change this response.
	 */
	public List<StoreResource> getStoreResources() {
		return storeResources;
	}

	public void setStoreResources(List<StoreResource> storeResources) {
		this.storeResources = storeResources;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}

	public Biaoke getBiaoke() {
		return biaoke;
	}

	public void setBiaoke(Biaoke biaoke) {
		this.biaoke = biaoke;
	}

}
