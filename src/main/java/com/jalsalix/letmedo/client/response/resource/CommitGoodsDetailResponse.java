package com.jalsalix.letmedo.client.response.resource;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 
 * @Title: CommitGoodsDetailResponse.java
 * @Package com.jalsalix.letmedo.client.response.resource
 * @Description: 商家提交订单返回对象
 */
public class CommitGoodsDetailResponse extends ClientResponse {
}
