package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 酒馆服务方发起取消订单
 */
public class CODOrderCancelResponse extends ClientResponse {

}
