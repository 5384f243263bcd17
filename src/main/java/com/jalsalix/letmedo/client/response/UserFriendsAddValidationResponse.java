/*
 * Reply type for the friend-add verification; inherits everything from ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：添加好友验证返回
 *
 */
public class UserFriendsAddValidationResponse extends ClientResponse{
	
	private static final long serialVersionUID = -7430451742178656998L;

}
