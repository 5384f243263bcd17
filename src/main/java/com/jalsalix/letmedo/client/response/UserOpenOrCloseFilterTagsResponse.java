package com.jalsalix.letmedo.client.response;

/**
 * 描述：开打或关闭过滤标签，展示标签接口返回
 *
 */
public class UserOpenOrCloseFilterTagsResponse extends ClientResponse{

}
