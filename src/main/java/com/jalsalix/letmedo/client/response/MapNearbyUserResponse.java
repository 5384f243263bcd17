/*
 * Reply of the nearby-users map query, holding a NearbyUserBean list and a total count. Both are
 * marked for decryption through ApiField.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.NearbyUserBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

import java.util.List;

/**
 * 描述：地图附近用户
 *
 * @see com.jalsalix.letmedo.client.bean.NearbyUserBean
 */
public class MapNearbyUserResponse extends ClientResponse{
	
	private static final long serialVersionUID = -2153235429750791324L;
	
	@ApiField(needDecrypt=true)
	private List<NearbyUserBean> nearbyUserList;
	
	/**
	 * The count is kept as a String, separate from nearbyUserList.size(), so callers must parse it
	 * themselves.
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
