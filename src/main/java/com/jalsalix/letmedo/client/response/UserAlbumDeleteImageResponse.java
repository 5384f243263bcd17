/*
 * Reply type for deleting an album image; no fields beyond ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：删除相册图片返回
 *
 */
public class UserAlbumDeleteImageResponse extends ClientResponse{
	
	private static final long serialVersionUID = -8239670126237225229L;

}
