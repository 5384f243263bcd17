/*
 * Reply type for changing album access rights; adds only a serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：相册访问权限返回
 *
 */
public class UserAlbumAccessRightResponse extends ClientResponse{
	
	private static final long serialVersionUID = 7334630499035608382L;

}
