/*
 * Reply type for changing the start-service settings; adds only a serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

/**
 * 描述：用户修改启动服务配置 返回
 *
 */
public class UserChangeStartworkResponse extends ClientResponse{
	
	private static final long serialVersionUID = 932639708290610883L;

}
