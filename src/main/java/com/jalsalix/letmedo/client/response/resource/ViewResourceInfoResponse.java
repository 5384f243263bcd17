package com.jalsalix.letmedo.client.response.resource;

import com.jalsalix.letmedo.client.bean.order.LineStore;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 查询资源信息
 * @Package com.jalsalix.letmedo.client.response.resource
 * @Description: 查询资源信息
 */
public class ViewResourceInfoResponse extends ClientResponse {

	/**
	 * The resource comes back as a LineStore bean, flagged needDecrypt=true, and stays null until
	 * setResource runs.
	 */
	@ApiField(needDecrypt=true)
	private LineStore resource;

	/**
	 * @return the resource
	 */
	public LineStore getResource() {
		return resource;
	}

	/**
	 * @param resource the resource to set
	 */
	public void setResource(LineStore resource) {
		this.resource = resource;
	}

}
