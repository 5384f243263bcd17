/*
 * Reply of the blacklist query, holding a list of UserBlackBean entries marked for decryption. The
 * list is null until it is set, so callers should check it before iterating.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.UserBlackBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

import java.util.List;

/**
 * 描述：黑名单列表 返回
 *
 * @see com.jalsalix.letmedo.client.bean.UserBlackBean
 */
public class UserBlackListResponse extends ClientResponse{
	
	private static final long serialVersionUID = -2759312301871154615L;
	
	@ApiField(needDecrypt=true)
	private List<UserBlackBean> blackList;

	public List<UserBlackBean> getBlackList() {
		return blackList;
	}

	public void setBlackList(List<UserBlackBean> blackList) {
		this.blackList = blackList;
	}

}
