/*
 * Reply to the registration code request; no fields beyond ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述 注册 获取验证码返回结果
 * 
 */
public class RegisterVcodeResponse extends ClientResponse{
	
	private static final long serialVersionUID = 3189691206329028284L;
}
