package com.jalsalix.letmedo.client.response;

/**
 * 描述：修改常用地址
 *
 */
public class UserModifycommonAddressResponse extends ClientResponse{
	

}
