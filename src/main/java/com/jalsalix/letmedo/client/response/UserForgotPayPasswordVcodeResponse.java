/*
 * Reply type for the pay-password verification code; no fields of its own.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：修改/忘记支付密码验证码返回
 *
 */
public class UserForgotPayPasswordVcodeResponse extends ClientResponse{
	
	private static final long serialVersionUID = 1111316289610148904L;

}
