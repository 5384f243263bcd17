/*
 * A distinct response type that adds no fields to ClientResponse, only a pinned serialization id.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/***
 *  用户提交支付密码重置
 *  
 *  返回结果
 *
 */

public class UserSubmitPayPasswordResetResponse extends ClientResponse{
	
    private static final long serialVersionUID = 3427417478545592454L;

}
