/*
 * Adds nothing to ClientResponse except a fixed serialization id for this response type.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 安装支付密码返回结果
 * 
 *
 */

public class InstallPayPasswordResponse extends ClientResponse{
	
    private static final long serialVersionUID = -5475776380951514032L;

	
}
