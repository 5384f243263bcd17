/*
 * Reply for the user's own requirements list, shaped exactly like MapNearbyUserResponse: a
 * NearbyUserBean list and a String total, each marked needDecrypt=true.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.NearbyUserBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

import java.util.List;

/**
 * 描述：个人中心，我的需求返回
 *
 * @see com.jalsalix.letmedo.client.bean.NearbyUserBean
 */
public class UserViewRequireResponse extends ClientResponse{
	
	private static final long serialVersionUID = -5269984199883519506L;
	
	@ApiField(needDecrypt=true)
	private List<NearbyUserBean> nearbyUserList;
	
	/**
	 * The total is a String, separate from the list's size; callers parse it when they need a
	 * number.
	 */
	@ApiField(needDecrypt=true)
	private String totalCount;

	public List<NearbyUserBean> getNearbyUserList() {
		return nearbyUserList;
	}

	public void setNearbyUserList(List<NearbyUserBean> nearbyUserList) {
		this.nearbyUserList = nearbyUserList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	
}
