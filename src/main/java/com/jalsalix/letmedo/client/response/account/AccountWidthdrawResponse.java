/*
 * Adds no fields to ClientResponse; it only pins its own serialization id.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 提现返回结果
 *
 */

public class AccountWidthdrawResponse extends ClientResponse{

	
    private static final long serialVersionUID = 848752527282227287L;

    
}
