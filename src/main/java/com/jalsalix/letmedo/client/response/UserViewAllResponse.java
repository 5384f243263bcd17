/*
 * Reply type for the full user-info call, extending ClientResponse with only a serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：获取用户所有信息返回
 *
 */
public class UserViewAllResponse extends ClientResponse{
	
	private static final long serialVersionUID = 8586178657623773401L;

}
