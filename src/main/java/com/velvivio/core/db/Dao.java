/*
 * Runs one stored write when handled: the constructor fixes state, data and key, and handleMsg
 * picks save or update by state.
 */
package com.velvivio.core.db;

import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgNativeHandle;

/** Stores its data under its key through DBManager when sent through MsgService. */
public abstract class Dao<T> implements MsgNativeHandle<T> {

	public static final int STATE_SAVE = 1;
	public static final int STATE_SAVE_OR_UPDATE = 3;

	private final int state;
	private final T data;
	private final String key;

	public Dao(int state, T data, String key) {
		this.state = state;
		this.data = data;
		this.key = key;
	}

	@Override
	public void handleMsg() {
		// Only states 1 and 3 are recognised, and any other state writes nothing and logs an
		// error.
		if (state == STATE_SAVE)
			save(data);
		else if (state == STATE_SAVE_OR_UPDATE)
			update(data);
		else
			LogManager.e(this, "unknown state " + state);
	}

	public void save(T t) {
		// Both paths end in DBManager.update, so saving over an existing key replaces its value
		// too.
		DBManager.getInstance().save(key, t);
	}

	public void update(T t) {
		DBManager.getInstance().update(key, t);
	}
}
