/*
 * Shared chat settings: log tag, page size 20, action and key strings, and a 300000 ms
 * (five-minute) chat time gap.
 */
package com.app.leanpushlibs.utils;

public class LeanChatConfig {
	public static final String LOG_TAG = "chat_jfc";
	
	public static int PAGE = 20;

	public static String NEW_MESSAGE_ACTION = "new_message_action";
	public static String MSG_KEY = "msg_key";
	public static String UNREADCOUNT = "unread_count";

	/** 聊天时间间隔 */
	public static final long CHAT_TIME_BLANK = 300000;
}
