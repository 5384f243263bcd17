/*
 * Dao for the searched friends list, which DBUtil stores under the fixed FRIENDS_SEARCH key, not
 * per user.
 */
package com.jalsalix.letmedo.db;

import com.jalsalix.letmedo.model.SearchFriend;
import com.velvivio.core.db.Dao;

/**
 * 缓存最近搜索好的好友列表
 * 
 * 
 */
public class DaoSearchFriend extends Dao<SearchFriend> {

	public DaoSearchFriend(int state, SearchFriend t, String key) {
		super(state, t, key);
	}
}
