/*
 * Reply type for unblocking a user; declares only a serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：将用户移出黑名单 返回
 *
 */
public class FriendRemoveFromBlackResponse extends ClientResponse{
	
	private static final long serialVersionUID = -6091426163410856743L;
}
