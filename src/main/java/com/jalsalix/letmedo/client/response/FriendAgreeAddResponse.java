/*
 * Reply type for accepting a friend request; adds nothing beyond ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：同意添加好友返回
 *
 */
public class FriendAgreeAddResponse extends ClientResponse{
	
	private static final long serialVersionUID = 3777949817694651646L;
}
