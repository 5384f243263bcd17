/*
 * Reply of the exact user lookup used when adding a friend: an online flag and a FriendInformation
 * record, both marked for decryption.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.FriendInformation;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

/**
 * 描述：好友添加查询用户返回
 *
 */
public class UserQueryPreciselyResponse extends ClientResponse{
	
	private static final long serialVersionUID = -3791606507219518741L;
	
	/**
	 * 0：不在线；1:在线
	  * isOnline 
	 */
	@ApiField(needDecrypt=true)
	public String isOnline;
	
	/**
	  * 用户信息
	 */
	@ApiField(needDecrypt=true)
	private FriendInformation userInfo;

	public FriendInformation getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(FriendInformation userInfo) {
		this.userInfo = userInfo;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

}
