/*
 * Dao for a LabelList, handing state, value and key unchanged to Dao.
 */
package com.jalsalix.letmedo.db;

import com.jalsalix.letmedo.model.LabelList;
import com.velvivio.core.db.Dao;

public class DaoLabel extends Dao<LabelList> {

	public DaoLabel(int state, LabelList t, String key) {
		super(state, t, key);
	}
}
