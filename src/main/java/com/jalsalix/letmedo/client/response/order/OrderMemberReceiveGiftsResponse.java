package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】领取活动标客礼品
 */
public class OrderMemberReceiveGiftsResponse extends ClientResponse {

}
