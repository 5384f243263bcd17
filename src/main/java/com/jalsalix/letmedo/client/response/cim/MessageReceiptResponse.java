package com.jalsalix.letmedo.client.response.cim;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * @Description: 消息回执
 */
public class MessageReceiptResponse extends ClientResponse {

}
