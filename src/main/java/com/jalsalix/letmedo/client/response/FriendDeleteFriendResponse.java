/*
 * Reply type for deleting a friend; relies entirely on ClientResponse fields.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：删除好友 返回
 *
 */
public class FriendDeleteFriendResponse extends ClientResponse{
	
	private static final long serialVersionUID = -6389372706317398250L;
}
