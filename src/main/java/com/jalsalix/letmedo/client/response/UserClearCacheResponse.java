/*
 * Reply type for the clear-cache call; carries only inherited ClientResponse fields.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：清除本地缓存
 *
 */
public class UserClearCacheResponse extends ClientResponse{
	
	private static final long serialVersionUID = 6649569075187296446L;

}
