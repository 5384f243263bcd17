/*
 * This reply adds no fields of its own, so only the inherited ret and msg are read.
 */
package com.jalsalix.letmedo.client.response;

public class FriendAddFriendResponse extends ClientResponse {

}
