/*
 * Reply type for blacklisting a user; carries only the inherited ClientResponse fields.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：添加用户到黑名单返回
 *
 */
public class FriendAddBlackResponse extends ClientResponse{
	
	private static final long serialVersionUID = -6989924987692349932L;
}
