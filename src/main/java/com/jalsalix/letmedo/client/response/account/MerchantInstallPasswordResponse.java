package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 商家安装支付密码信息
 * 
 *
 */
public class MerchantInstallPasswordResponse extends ClientResponse{


}
