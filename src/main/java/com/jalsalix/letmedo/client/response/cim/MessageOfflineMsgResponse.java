package com.jalsalix.letmedo.client.response.cim;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * @Description: 获取离线消息
 */
public class MessageOfflineMsgResponse extends ClientResponse {

}
