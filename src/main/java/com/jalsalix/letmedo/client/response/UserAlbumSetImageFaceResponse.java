/*
 * Reply type for setting the album's title image; no own fields.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：设标题图片返回
 *
 */
public class UserAlbumSetImageFaceResponse extends ClientResponse{
	
	private static final long serialVersionUID = 8923235277016811352L;

}
