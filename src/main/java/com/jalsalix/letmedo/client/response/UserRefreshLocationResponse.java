/*
 * Reply type for refreshing the location; carries only inherited ClientResponse fields.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：刷新位置返回
 *
 */
public class UserRefreshLocationResponse extends ClientResponse{
	
	private static final long serialVersionUID = 1967858477637663096L;

}
