package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】订单取消时退回库存
 */
public class OrderStockRemoveResponse extends ClientResponse {

}
