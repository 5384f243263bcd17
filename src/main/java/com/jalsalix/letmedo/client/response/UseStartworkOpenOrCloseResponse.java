package com.jalsalix.letmedo.client.response;

/**
 * @Description: 开启或关闭启动服务 返回对象
 */
public class UseStartworkOpenOrCloseResponse extends ClientResponse{

}
