/*
 * Creates and upgrades the SQLite file lean_push.db, which has three tables: chat messages, a chat
 * record list and user info. getInstance hands out one shared helper, so DAOs that lock on it run
 * their database work one at a time. Any version change drops all three tables and builds them
 * again empty, so stored rows are lost on upgrade. Two static helpers query sqlite_master: one
 * tests whether a table exists, the other whether a column name appears in a table's create
 * statement.
 */
package com.app.leanpushlibs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LeanHelperSQLite extends SQLiteOpenHelper {
	public static final String DB_NAME = "lean_push.db";

	/**
	 * Lazily created single instance, guarded by the synchronized getInstance.
	 */
	private static LeanHelperSQLite myInstance;

	/**
	 * Only the Context passed on the first call is used to build the helper; contexts passed on
	 * later calls are ignored.
	 */
	public static synchronized LeanHelperSQLite getInstance(
			Context aContext) {
		if (myInstance == null) {
			myInstance = new LeanHelperSQLite(aContext);
		}
		return myInstance;
	}

	/**
	 * When this number is greater than the version stored in an existing file, SQLiteOpenHelper
	 * calls onUpgrade, which clears all data.
	 */
	public static final int VERSION = 12;

	public LeanHelperSQLite(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite derives column affinity from the declared type name. Names containing INT, as the
		// integer-like columns here do, get integer affinity, long gets numeric, real gets real,
		// and varchar gets text. The length 50 is not enforced.
		String chat = "create table " + LeanChatMessageDB._NAME + "("
				+ LeanChatMessageDB._ID
				+ " integer primary key autoincrement,"
				+ LeanChatMessageDB.USER_ID + " varchar(50),"
				+ LeanChatMessageDB.MESSAGE_ID + " varchar(50),"
				+ LeanChatMessageDB.CONTENT + " varchar(50),"
				+ LeanChatMessageDB.MESSAGE_STATUS + " interger,"
				+ LeanChatMessageDB.MESSAGE_TYPE + " interger,"
				+ LeanChatMessageDB.FROM_ID + " varchar(50),"
				+ LeanChatMessageDB.TO_ID + " varchar(50),"
				+ LeanChatMessageDB.ATTRS + " varchar(50),"
				+ LeanChatMessageDB.RECEIPT_TIMESTAMP + " long,"
				+ LeanChatMessageDB.TIMESTAMP + " long,"
				+ LeanChatMessageDB.MESSAGE_IO_TYPE + " interger,"
				+ LeanChatMessageDB.FILE_URL + " varchar(50),"
				+ LeanChatMessageDB.LOCAL_FILE_PATH + " varchar(50),"
				+ LeanChatMessageDB.SIZE + " long,"
				+ LeanChatMessageDB.HEIGHT + " interger,"
				+ LeanChatMessageDB.WIDTH + " interger,"
				+ LeanChatMessageDB.TEXT + " varchar(50),"
				+ LeanChatMessageDB.DURATION + " real,"
				+ LeanChatMessageDB.LATITUDE + " real,"
				+ LeanChatMessageDB.LONGITUDE + " real,"
				+ LeanChatMessageDB.MSG_READ_STATUS + " interger,"
				+ LeanChatMessageDB.MSG_AUDIO_READ_STATUS + " interger,"
				+ LeanChatMessageDB.MSG_CONVERSATION_TYPE + " interger" + ")";
		db.execSQL(chat);
		// This table is named by literals rather than through a constants class, so onUpgrade's
		// drop must use the same literal.
		String chatrecord = "create table chatrecord("
				+ "_id integer primary key autoincrement,"
				+ "user_id varchar(50),"
				+ "from_id varchar(50),"
				+ "message_content varchar(50),"
				+ "message_time varchar(50),"
				+ "message_type interger,"
				+ "new_messgae_count interger,"
				+ "user_readed interger,"
				+ "group_id varchar(50),"
				+ "up_time varchar(50),"
				+ "conversation_type interger" + ")";
		db.execSQL(chatrecord);

		String user_info = "create table " + UserInfoDB._NAME + "("
				+ UserInfoDB._ID
				+ " integer primary key autoincrement,"
				+ UserInfoDB.USER_ID + " varchar(50),"
				+ UserInfoDB.USER_NAME + " varchar(50),"
				+ UserInfoDB.USER_ICON + " varchar(50)" + ")";
		db.execSQL(user_info);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No foreign keys link the tables, so the drop order is free. onCreate must follow so that
		// all three tables exist again.
		db.execSQL("drop table if exists " + LeanChatMessageDB._NAME);
		db.execSQL("drop table if exists chatrecord");
		db.execSQL("drop table if exists " + UserInfoDB._NAME);
		onCreate(db);
		System.out.println("oldVersion=" + oldVersion + "$$$$newVersion="
				+ newVersion);
		changeDb(db);
	}

	/**
	 * Returns true without reading or changing db; onUpgrade discards the result.
	 */
	public static boolean changeDb(SQLiteDatabase db) {
		return true;
	}

	/** 判断字段是否存在 */
	public static boolean checkColumnExists(String table, String column,
			SQLiteDatabase db) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// Matches by substring anywhere in the stored CREATE text. For example, checking id on
			// chat_message is true because user_id contains it.
			cursor = db
					.rawQuery(
							"select * from sqlite_master where name = ? and sql like ?",
							new String[] { table, "%" + column + "%" });
			if (null != cursor && cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			// A failed query is logged, and the result stays false.
			Log.e("lv", "checkColumnExists2..." + e.getMessage());
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 判断是否存在某一个表
	 * 
	 * @param tabName
	 *            表名
	 * @return true,表示存在;false,表示不存在;
	 */
	public static boolean tabbleIsExist(String tabName, SQLiteDatabase db) {
		boolean result = false;
		if (tabName == null) {
			return false;
		}

		try {
			// Counts sqlite_master entries of type table with the trimmed name; a count above zero
			// means the table exists.
			String sql = "select count(*) as c from Sqlite_master where type ='table' and name = ? ";
			Cursor cursor = db.rawQuery(sql, new String[] { tabName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();

		} catch (Exception e) {
			// Errors are printed and reported as false.
			e.printStackTrace();
		}
		return result;
	}

}
