package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 商家修改支付密码响应信息
 * 
 *
 */
public class MerchantModifyPasswordResponse extends ClientResponse{

}
