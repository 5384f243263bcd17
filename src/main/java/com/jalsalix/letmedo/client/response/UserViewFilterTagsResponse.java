/*
 * Reply of the filter-tag lookup, holding the tags as one String marked for decryption; it
 * declares no serialVersionUID.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;

/**
 * 描述：查看过滤标签接口返回
 *
 */
public class UserViewFilterTagsResponse extends ClientResponse{
	
	@ApiField(needDecrypt=true)
	private String filterTags;

	public String getFilterTags() {
		return filterTags;
	}

	public void setFilterTags(String filterTags) {
		this.filterTags = filterTags;
	}
}
