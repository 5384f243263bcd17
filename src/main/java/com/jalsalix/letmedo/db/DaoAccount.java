/*
 * Dao for account data, passing state, value and key straight to Dao.
 */
package com.jalsalix.letmedo.db;

import com.jalsalix.letmedo.model.AccountData;
import com.velvivio.core.db.Dao;

/**
 * 账户信息
 * 
 */
public class DaoAccount extends Dao<AccountData> {

	public DaoAccount(int state, AccountData t, String key) {
		super(state, t, key);
	}
}
