/*
 * Stores PushUserInfo rows in the user_info table through the shared LeanHelperSQLite. Each method
 * locks on that helper and reopens the database if an earlier call closed it. Most methods close
 * it again when done. insertUserInfo acts as an upsert: it counts rows with the same user id and
 * updates them instead of inserting. Query results are mapped from cursor columns by name in
 * cursor2UserInfo.
 */
package com.app.leanpushlibs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.leanpushlibs.model.PushUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoDaoImp implements UserInfoDao {

	/**
	 * Replaced with a fresh writable handle whenever a method finds it closed.
	 */
	private SQLiteDatabase db;
	private LeanHelperSQLite helperSQLite;

	public UserInfoDaoImp(Context context) {

		helperSQLite = LeanHelperSQLite.getInstance(context);
		// Opening the first writable handle is what makes SQLiteOpenHelper run onCreate or
		// onUpgrade if needed.
		db = helperSQLite.getWritableDatabase();

	}

	/***
	 * userInfo  转换为 ContentValues
	 */
	public ContentValues userInfo2ContentValues(PushUserInfo userInfo) {
		// _id is left out, so SQLite assigns it on insert and updates never change it.
		ContentValues values = new ContentValues();
		values.put(UserInfoDB.USER_ID, userInfo.getUser_id());
		values.put(UserInfoDB.USER_NAME, userInfo.getUser_name());
		values.put(UserInfoDB.USER_ICON, userInfo.getUser_icon());
	
		return values;
	}

	/****
	 * cursor 转换为 PushUserInfo
	 */
	public static PushUserInfo cursor2UserInfo(Cursor cursor) {
		PushUserInfo pushUserInfo=new PushUserInfo();
		// Columns are looked up by name, so the cursor must contain all four; the queries here
		// select every column.
		pushUserInfo.set_id(cursor.getInt(cursor.getColumnIndex(UserInfoDB._ID)));
		pushUserInfo.setUser_id(cursor.getString(cursor.getColumnIndex(UserInfoDB.USER_ID)));
		pushUserInfo.setUser_name(cursor.getString(cursor.getColumnIndex(UserInfoDB.USER_NAME)));
		pushUserInfo.setUser_icon(cursor.getString(cursor.getColumnIndex(UserInfoDB.USER_ICON)));
		
	

		return pushUserInfo;
	}
	
	@Override
	public long insertUserInfo(PushUserInfo userinfo) {
		long row = -1;
		// The lock is on the shared helper, so all DAO instances serialize with each other. Java
		// monitors are reentrant, so the nested query and update calls below can take the same
		// lock again.
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}
		
			try {
				
				// Passing false keeps the database open for the insert or update that follows; the
				// finally block then closes it once.
				int count=queryUserInfo(userinfo.getUser_id(),false);
				if (count>0) {
					// Returns the number of updated rows rather than a row id, for example 1 when
					// one row already has this user id.
					return upDataUserInfoBy_Id(userinfo.getUser_id(),userinfo,false);
				}else{
					// insert gives the new row id or -1 on failure; -1 also remains if an
					// exception is caught.
					row = db.insert(UserInfoDB._NAME, null,
							userInfo2ContentValues(userinfo));
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return row;
		}
	}

	@Override
	public List<PushUserInfo> queryUserInfoList() {
		List<PushUserInfo> entities = new ArrayList<PushUserInfo>();
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}

			Cursor cursor = null;
			try {
				// No selection or ordering, so rows come back in SQLite's default order.
				cursor = db.query(UserInfoDB._NAME, null, null, null, null,
						null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						PushUserInfo userInfo = cursor2UserInfo(cursor);
						entities.add(userInfo);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}

			return entities;
		}
	}

	@Override
	public int upDataUserInfoBy_Id(int _id, PushUserInfo userInfo) {
		int row = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}
			try {
				ContentValues values = userInfo2ContentValues(userInfo);
				String whereClause = "_id = ? ";
				// Matches the primary key, so at most one row changes, and 0 is returned when none
				// matches.
				String[] whereArgs = { String.valueOf(_id) };
				row = db.update(UserInfoDB._NAME, values, whereClause,
						whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return row;
		}

	}

	@Override
	public Map<String, PushUserInfo> queryUserInfoMap() {
		Map<String, PushUserInfo> entities = new HashMap<String, PushUserInfo>();
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}

			Cursor cursor = null;
			try {
				cursor = db.query(UserInfoDB._NAME, null, null, null, null,
						null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						PushUserInfo userInfo = cursor2UserInfo(cursor);
						// Keyed by user id; when several rows share one, the row read later
						// replaces the earlier one.
						entities.put(userInfo.getUser_id(), userInfo);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}

			return entities;
		}
	}

	@Override
	public int queryUserInfo(String user_id, boolean isCloseDb) {
		// Stays -1 on error; otherwise it becomes the count of rows with this user id, which is 0
		// when there are none.
		int row = -1;
		Cursor cursor = null;
		synchronized (helperSQLite) {
			try {
				if (!db.isOpen()) {
					db = helperSQLite.getWritableDatabase();
				}
			
			String where = UserInfoDB.USER_ID + " = ? ";
			String[] args = { user_id };
			cursor = db.query(UserInfoDB._NAME, null, where, args,
					null, null, null);
			if (cursor != null) {
				row = cursor.getCount();
				
			}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// Callers that keep using the database afterwards pass false, so it stays open.
				if (isCloseDb) {
					db.close();
				}
			}
			return row;
		}
	}

	@Override
	public int upDataUserInfoBy_Id(String user_id, PushUserInfo userInfo,
			boolean isCloseDB) {
		int row = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}

			try {
				ContentValues values = userInfo2ContentValues(userInfo);
				// Updates every row carrying this user id and returns how many changed.
				String whereClause = UserInfoDB.USER_ID + " = ? ";
				String[] whereArgs = { user_id };
				row = db.update(UserInfoDB._NAME, values,
						whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (isCloseDB) {
					db.close();
				}
			}
			return row;
		}
	}
	
}
