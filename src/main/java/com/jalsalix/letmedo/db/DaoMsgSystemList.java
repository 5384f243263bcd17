/*
 * Dao for the system message list, which DBUtil writes under a per-user key; its save and update
 * overrides only call the Dao versions.
 */
package com.jalsalix.letmedo.db;

import com.jalsalix.letmedo.model.MsgSystemList;
import com.velvivio.core.db.Dao;

public class DaoMsgSystemList extends Dao<MsgSystemList> {

	public DaoMsgSystemList(int state, MsgSystemList t, String key) {
		super(state, t, key);
	}

	@Override
	public void save(MsgSystemList t) {
		super.save(t);
	}

	@Override
	public void update(MsgSystemList t) {
		super.update(t);
	}
}
