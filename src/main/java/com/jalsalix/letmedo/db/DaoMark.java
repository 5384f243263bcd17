/*
 * Dao for unread marks; DBUtil writes the system and order marks through it per user.
 */
package com.jalsalix.letmedo.db;

import com.jalsalix.letmedo.model.UnReadMessage;
import com.velvivio.core.db.Dao;

/**
 * 消息信息未读标记
 * 
 * 
 */
public class DaoMark extends Dao<UnReadMessage> {

	public DaoMark(int state, UnReadMessage t, String key) {
		super(state, t, key);
	}

}
