/*
 * Reply type for changing the signature; no fields beyond ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：修改用户个性签名
 *
 */
public class UserModifySignatureResponse extends ClientResponse{
	
	private static final long serialVersionUID = -9144052519705317361L;
}
