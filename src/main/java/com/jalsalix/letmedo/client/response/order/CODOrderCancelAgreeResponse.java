package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 同意酒馆下单取消订单
 */
public class CODOrderCancelAgreeResponse extends ClientResponse {

}
