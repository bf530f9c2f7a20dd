/*
 * Stores and reads system messages in the local SQLite table named message, which MessageDbHelper
 * creates. The constructor opens one writable database that both methods share. insertMessages
 * writes a whole batch in one transaction. queryMessages reads every row back into SystemMessage
 * objects.
 */
package com.dorlera.caronline.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlera.caronline.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

	private MessageDbHelper dbHelper;
	private SQLiteDatabase database;

	public MessageDao(Context context) {
		dbHelper = new MessageDbHelper(context);
		// Opening the database here runs MessageDbHelper.onCreate on first use, so the table
		// exists before either method runs.
		database = dbHelper.getWritableDatabase();
	}

	public void insertMessages(List<SystemMessage> datas) {
		// 开始事物->循环插入数据->设置标记->结束事物
		StringBuilder sb = null;
		database.beginTransaction();
		try {
			for (SystemMessage data : datas) {
				sb = new StringBuilder();
				sb.append("INSERT INTO message");
				sb.append(" VALUES (");
				// NULL fills _id so SQLite assigns the next key. The six placeholders bind by
				// position to the remaining columns, in the order MessageDbHelper declares them.
				sb.append("NULL,");
				sb.append("?,");
				sb.append("?,");
				sb.append("?,");
				sb.append("?,");
				sb.append("?,");
				sb.append("?)");
				database.execSQL(sb.toString(), new Object[] { data.messageId,
						data.title, data.content, data.url, data.openType, data.createTime });
			}
			// Without this mark, endTransaction rolls back, so an exception on any row discards
			// the whole batch.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public List<SystemMessage> queryMessages() {
		StringBuilder sb = new StringBuilder();
		// createTime is a VARCHAR column, so this sort compares text rather than numbers.
		sb.append("SELECT * FROM message order by createTime desc");
		List<SystemMessage> datas = new ArrayList<SystemMessage>();
		Cursor cursor = database.rawQuery(sb.toString(), null);
		while (cursor.moveToNext()) {
			SystemMessage data = new SystemMessage();
			data.messageId = cursor.getInt(cursor
					.getColumnIndex("messageId"));
			data.title = cursor.getString(cursor
					.getColumnIndex("title"));
			data.content = cursor.getString(cursor
					.getColumnIndex("content"));
            data.url = cursor.getString(cursor
                    .getColumnIndex("url"));
			data.openType = cursor.getInt(cursor.getColumnIndex("openType"));
			data.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
			datas.add(data);
		}
		cursor.close();
		return datas;
	}
}
