/*
 * Carries a list of OrderTag values; the setter keeps the given list reference, so later changes
 * to that list show through the getter.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.OrderTag;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 【需求方】【服务方】服务方 订单标签
 */
public class OrderViewTagsResponse extends ClientResponse {
	private static final long serialVersionUID = 4202580105315536821L;

	/**
	 * Null, not empty, when never set.
	 */
	@ApiField(needDecrypt = true)
	private List<OrderTag> tagList;
	
	public List<OrderTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<OrderTag> tagList) {
		this.tagList = tagList;
	}

}
