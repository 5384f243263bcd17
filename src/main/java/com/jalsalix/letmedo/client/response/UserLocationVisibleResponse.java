/*
 * Reply type for toggling location visibility; carries only inherited fields.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：位置可见
 *
 */
public class UserLocationVisibleResponse extends ClientResponse{
	
	private static final long serialVersionUID = 2606463760950121238L;
}
