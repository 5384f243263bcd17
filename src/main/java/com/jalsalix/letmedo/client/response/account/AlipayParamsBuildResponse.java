/*
 * This reply declares no fields of its own, so only the inherited ret and msg are available.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

public class AlipayParamsBuildResponse extends ClientResponse {

}
