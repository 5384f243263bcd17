package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 下正式优品订单
 */
public class OrderRobGoodsResponse extends ClientResponse {

}
