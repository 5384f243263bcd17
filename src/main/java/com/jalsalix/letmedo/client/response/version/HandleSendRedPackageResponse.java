package com.jalsalix.letmedo.client.response.version;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 
 * @Title: HandleSendRedPackageResponse.java
 * @Package com.jalsalix.letmedo.client.response.version
 * @Description: 发送红包
 */
public class HandleSendRedPackageResponse extends ClientResponse{
}
