/*
 * Reply type for adding a common address; no fields beyond ClientResponse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：用户添加常用地址返回
 *
 */
public class UserInstallCommonAddrResponse extends ClientResponse{
	
	private static final long serialVersionUID = 5197655697139880551L;

}
