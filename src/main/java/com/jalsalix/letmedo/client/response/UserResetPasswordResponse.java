/*
 * Reply type for resetting the login password; no own fields.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：重置登录密码返回
 *
 */
public class UserResetPasswordResponse extends ClientResponse{
	
	private static final long serialVersionUID = 6191102132104771175L;

}
