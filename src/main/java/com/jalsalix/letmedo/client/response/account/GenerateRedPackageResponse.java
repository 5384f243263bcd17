package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 生成红包返回结果
 * 
 *
 */
public class GenerateRedPackageResponse extends ClientResponse{

	

}
