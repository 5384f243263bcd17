package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * letmedo 账户余额转换到会员卡余额 返回结果
 * 
 *
 */
public class AccountToMembershipAccountResponse extends ClientResponse{

	

}
