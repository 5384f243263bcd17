/*
 * Persists values under string keys in one SQLite table through a lazily created singleton that
 * opens on the application context, so CoreApplication.onCreate must have run first. Writes
 * replace by key, and reads hand back the raw text or parse it with Gson into the requested class.
 * Database access goes through methods synchronized on the instance.
 */
package com.velvivio.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.velvivio.core.CoreApplication;

/** A key -> JSON store in SQLite. Strings are stored as they are, other values as their JSON. */
public class DBManager extends SQLiteOpenHelper {

	private static DBManager instance;
	private final Gson gson = new Gson();

	private DBManager(Context context) {
		super(context, "core_kv.db", null, 1);
	}

	public static synchronized DBManager getInstance() {
		if (instance == null)
			instance = new DBManager(CoreApplication.getGlobalContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE kv (k TEXT PRIMARY KEY, v TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized String query(String key) {
		Cursor c = getReadableDatabase().rawQuery("SELECT v FROM kv WHERE k = ?", new String[] { key });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public <T> T query(String key, Class<T> cls) {
		String json = query(key);
		// Strings come back raw because update stores them unquoted. Other types are parsed:
		// update("n", 5) stores "5", and query("n", Integer.class) returns 5.
		return json == null ? null : cls == String.class ? cls.cast(json) : gson.fromJson(json, cls);
	}

	/** Stores value under key, replacing an earlier value. */
	public synchronized void update(String key, Object value) {
		ContentValues cv = new ContentValues();
		cv.put("k", key);
		cv.put("v", value instanceof String ? (String) value : gson.toJson(value));
		// k is the primary key, so REPLACE drops the old row, and save and update both overwrite.
		getWritableDatabase().insertWithOnConflict("kv", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void save(String key, Object value) {
		update(key, value);
	}

	public synchronized void delete(String key) {
		getWritableDatabase().delete("kv", "k = ?", new String[] { key });
	}
}
