package com.jalsalix.letmedo.client.response;

/**
 * 描述：举报用户返回
 */
public class UserReportOthersResponse extends ClientResponse{

}
