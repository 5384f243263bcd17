package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】需求方【强制指定】服务方
 */
public class OrderBargainResponse extends ClientResponse {

}
