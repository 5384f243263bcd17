/*
 * Reply type for logging out; adds only a serialVersionUID to ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：注销登录
 *
 */
public class UserLogoutResponse extends ClientResponse{
	
	private static final long serialVersionUID = 3299764670185283098L;

}
