package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 查看会员卡 响应信息
 * 
 *
 */
public class ViewMemberShipResponse extends ClientResponse{

	

	
}
