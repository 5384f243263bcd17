package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【服务方】订单完成前检查
 */
public class OrderFinshCheckByServiceResponse extends ClientResponse {

}
