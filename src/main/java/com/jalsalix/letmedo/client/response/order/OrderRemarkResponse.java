package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 订单备注
 */
public class OrderRemarkResponse extends ClientResponse {

}
