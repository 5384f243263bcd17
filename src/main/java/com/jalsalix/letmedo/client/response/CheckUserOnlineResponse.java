/*
 * Reply of the online check; adds only a serialVersionUID to ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：检测用户在线返回
 *
 */
public class CheckUserOnlineResponse extends ClientResponse{
	
	private static final long serialVersionUID = -2956904924849752185L;
}
