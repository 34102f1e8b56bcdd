/*
 * Creates the SQLite file push.db with one identical table per push message type, shared through a
 * single lazily built helper instance.
 */
package com.selravan.kidsys.extra.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Each name becomes a table with an autoincrementing _id and one text column named content,
	 * created in this order on first open.
	 */
	private static final String[] tables = {"authpass", "authphone", "ownerchange", "kickuser", "ischager",
			"islowbat", "pushfencing", "sosmsg", "chat", "detachnotice"};
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, "push.db", null, 1);
	}

	/**
	 * Synchronized so that concurrent first calls build only one helper; it keeps the application
	 * context rather than the caller's context.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : tables) {
			db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
