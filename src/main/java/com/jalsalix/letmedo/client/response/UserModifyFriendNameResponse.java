package com.jalsalix.letmedo.client.response;

/**
 * 描述：修改好友信息返回
 *
 */
public class UserModifyFriendNameResponse extends ClientResponse{

}
