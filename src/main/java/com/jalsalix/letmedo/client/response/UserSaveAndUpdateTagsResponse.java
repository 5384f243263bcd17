/*
 * Reply type for saving or updating tags; declares nothing beyond a serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：保存或更新标签接口返回
 *
 */
public class UserSaveAndUpdateTagsResponse extends ClientResponse{
	
	private static final long serialVersionUID = -5348054396575219435L;

}
