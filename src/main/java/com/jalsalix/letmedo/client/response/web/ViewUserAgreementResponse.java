/*
 * Returns the address of a requested static page as one pageUri String, set and read as given; the
 * field carries the ApiField needDecrypt marking.
 */
package com.jalsalix.letmedo.client.response.web;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * @Package com.jalsalix.letmedo.client.response.web
 * @Description: 返回请求url响应对象
 */
public class ViewUserAgreementResponse extends ClientResponse {

	private static final long serialVersionUID = -736226080424865948L;
	
	@ApiField(needDecrypt=true)
	private String pageUri;

	public String getPageUri() {
		return pageUri;
	}

	public void setPageUri(String pageUri) {
		this.pageUri = pageUri;
	}

}
