/*
 * A reply holding a list of StoreInfo entries and a count, both flagged needDecrypt.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.StoreInfo;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;
import java.util.List;

public class ViewStoreListResponse extends ClientResponse {

	/**
	 * count is a String separate from storeList, so callers parse it themselves rather than taking
	 * the size of the list.
	 */
	@ApiField(needDecrypt = true)
	private String count;
	@ApiField(needDecrypt = true)
	private List<StoreInfo> storeList;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<StoreInfo> getStoreList() {
		return storeList;
	}

	public void setStoreList(List<StoreInfo> storeList) {
		this.storeList = storeList;
	}
}
