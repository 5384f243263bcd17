package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * This reply has no fields of its own, so callers read only the inherited ret and msg.
 */
public class OrderStockUpdateResponse extends ClientResponse {

}
