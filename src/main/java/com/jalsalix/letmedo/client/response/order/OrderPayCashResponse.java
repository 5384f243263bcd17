package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【服务方进站】 【需求方支付现金】
 */
public class OrderPayCashResponse extends ClientResponse {

}
