/*
 * Reply type for adding a stranger as a friend; it has no fields of its own.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：添加陌生人到好友返回
 *
 */
public class FriendAddStrangerResponse extends ClientResponse{
	
	private static final long serialVersionUID = 6346729992021172870L;
}
