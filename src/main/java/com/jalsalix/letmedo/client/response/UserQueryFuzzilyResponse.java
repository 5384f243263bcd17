/*
 * A reply to a fuzzy user search, holding a list of SearchUserBean entries and a total count.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.SearchUserBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import java.util.List;

public class UserQueryFuzzilyResponse extends ClientResponse {

	/**
	 * The count is kept as a String and apart from userList, so callers parse it themselves rather
	 * than reading a list size.
	 */
	@ApiField(needDecrypt = true)
	private String totalCount;
	@ApiField(needDecrypt = true)
	private List<SearchUserBean> userList;

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public List<SearchUserBean> getUserList() {
		return userList;
	}

	public void setUserList(List<SearchUserBean> userList) {
		this.userList = userList;
	}
}
