package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 拒绝酒馆下单取消订单
 */
public class CODOrderCancelRefuseResponse extends ClientResponse {

}
