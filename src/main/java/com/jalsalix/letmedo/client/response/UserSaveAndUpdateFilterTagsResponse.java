/*
 * Reply type for saving or updating filter tags; inherits everything from ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：保持或更新标签接口返回
 *
 */
public class UserSaveAndUpdateFilterTagsResponse extends ClientResponse{
	
	private static final long serialVersionUID = 325081268207323889L;

}
