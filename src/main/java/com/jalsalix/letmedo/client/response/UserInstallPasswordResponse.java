package com.jalsalix.letmedo.client.response;

/**
 * 描述：设置支付密码返回
 *
 */
public class UserInstallPasswordResponse extends ClientResponse{

}
