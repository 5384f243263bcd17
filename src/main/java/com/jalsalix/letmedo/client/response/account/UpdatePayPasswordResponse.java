/*
 * Adds no fields to ClientResponse; only its serialization id is pinned here.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 更新支付密码返回结果
 *
 */

public class UpdatePayPasswordResponse extends ClientResponse{
	
    private static final long serialVersionUID = 207468731679992858L;

	
}
