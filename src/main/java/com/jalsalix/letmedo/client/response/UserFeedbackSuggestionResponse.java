/*
 * Reply type for submitting feedback; declares nothing beyond a serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：用户意见反馈返回
 *
 */
public class UserFeedbackSuggestionResponse extends ClientResponse{
	
	private static final long serialVersionUID = -5109241730667522870L;

}
