package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 优品商城配送方式修改
 */
public class OrderUpdateDeliveryResponse extends ClientResponse {

}
