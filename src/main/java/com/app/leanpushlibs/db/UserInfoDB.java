/*
 * Names the user_info table and its four columns, used for the schema and for every user info
 * query.
 */
package com.app.leanpushlibs.db;

public class UserInfoDB {
	public static final String _NAME = "user_info";

	public static final String _ID = "_id";// id
	public static final String USER_ID = "user_id";// 用户ID
	public static final String USER_NAME = "user_name";// 用户名
	public static final String USER_ICON = "user_icon";// 用户头像

}
