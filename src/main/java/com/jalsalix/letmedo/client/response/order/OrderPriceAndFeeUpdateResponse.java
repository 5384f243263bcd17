package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 价格、服务费、小费
 */
public class OrderPriceAndFeeUpdateResponse extends ClientResponse {

}
