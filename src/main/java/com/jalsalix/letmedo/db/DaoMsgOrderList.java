/*
 * Dao for the order message list, which DBUtil writes under a per-user key; save and update only
 * call the Dao versions.
 */
package com.jalsalix.letmedo.db;

import com.jalsalix.letmedo.model.MsgOrderList;
import com.velvivio.core.db.Dao;

public class DaoMsgOrderList extends Dao<MsgOrderList> {

	public DaoMsgOrderList(int state, MsgOrderList t, String key) {
		super(state, t, key);
	}

	@Override
	public void save(MsgOrderList t) {
		super.save(t);
	}

	@Override
	public void update(MsgOrderList t) {
		super.update(t);
	}
}
