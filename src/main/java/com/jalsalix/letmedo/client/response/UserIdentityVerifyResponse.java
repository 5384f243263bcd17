/*
 * Reply type for identity verification; adds only a serialVersionUID to ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：身份认证返回参数
 *
 */
public class UserIdentityVerifyResponse extends ClientResponse{
	
	private static final long serialVersionUID = -1374544726691713755L;
}
