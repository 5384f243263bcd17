/*
 * Reply type for service-provider authentication; no fields beyond ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：服务者认证返回
 *
 */
public class UserServiceProviderAuthenticationResponse extends ClientResponse{
	
	private static final long serialVersionUID = 2989648471645959513L;
}
