/*
 * This reply adds no fields of its own, so callers read only the inherited ret and msg.
 */
package com.jalsalix.letmedo.client.response;

public class UserSearchByConditionResponse extends ClientResponse {

}
