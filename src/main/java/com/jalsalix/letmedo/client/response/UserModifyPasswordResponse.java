/*
 * Reply type for changing the password; declares only a serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：修改密码返回
 *
 */
public class UserModifyPasswordResponse extends ClientResponse{
	
	private static final long serialVersionUID = 5063490247523882520L;

}
