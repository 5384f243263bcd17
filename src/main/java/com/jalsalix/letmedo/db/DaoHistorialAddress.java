/*
 * Dao binding a HistoricalAddr to a storage key, passing state, value and key to Dao.
 */
package com.jalsalix.letmedo.db;

import com.jalsalix.letmedo.model.HistoricalAddr;
import com.velvivio.core.db.Dao;

public class DaoHistorialAddress extends Dao<HistoricalAddr> {

	public DaoHistorialAddress(int state, HistoricalAddr t, String key) {
		super(state, t, key);
	}
}
