/*
 * Forgot-password reply; inherits all content from ClientResponse and adds no fields.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述 忘记密码返回参数
 * 
 */
public class ForgotPasswordResponse extends ClientResponse{
	
	private static final long serialVersionUID = 6967757291260078583L;
}
