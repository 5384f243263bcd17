/*
 * SqliteHelper subclass that passes context, database name, cursor factory and version to its
 * parent and adds nothing more.
 */
package com.jalsalix.letmedo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 头像路径的存储
 * 
 */
public class PortraitPath extends SqliteHelper {

	public PortraitPath(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

}
