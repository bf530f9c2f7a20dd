/*
 * Creates and versions the caronline.db SQLite file that MessageDao uses, with one table named
 * message.
 */
package com.dorlera.caronline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "caronline.db";
	private final static int DATABASE_VERSION = 1;

	public MessageDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("CREATE TABLE IF NOT EXISTS message(");
		// Column order matters because MessageDao inserts without a column list and binds its
		// values in this order after _id.
		sBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sBuilder.append("messageId INTEGER, ");
		sBuilder.append("title VARCHAR, ");
		sBuilder.append("content VARCHAR, ");
		sBuilder.append("url VARCHAR,");
		sBuilder.append("openType INTEGER,");
		sBuilder.append("createTime VARCHAR)");
		db.execSQL(sBuilder.toString());
	}

	/**
	 * With DATABASE_VERSION at 1 this is not called; raising the version would call it and leave
	 * the schema as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
