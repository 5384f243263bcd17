/*
 * Reply type for removing a common address; adds only a serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：删除用户常用地址返回
 *
 */
public class UserRemoveCommonAddrResponse extends ClientResponse{
	
	private static final long serialVersionUID = -5327916790517827213L;
}
