/*
 * Holds the table name and column names of the chat message table as static strings.
 * LeanHelperSQLite builds the table's create statement and its upgrade drop from these values, so
 * renaming a constant here renames the column in newly created databases.
 */
package com.app.leanpushlibs.db;

/**
 * 消息对象
 * 
 */
public class LeanChatMessageDB {
	/**
	 * Table name read both by the create statement in onCreate and by the drop in onUpgrade.
	 */
	public static String _NAME = "chat_message";
	/** key */
	public static String _ID = "_id";

	public static String USER_ID = "user_id";
	public static String MESSAGE_ID = "message_id";// 消息ID
	public static String CONTENT = "content";
	public static String MESSAGE_STATUS = "message_status";// 消息的状态
	public static String MESSAGE_TYPE = "message_type";// 消息的类型
	public static String FROM_ID = "from_id";// 发送消息的用户的ID
	public static String TO_ID = "to_id";// 接收消息的用户的ID，可以是具体用户的ID，也可以是群的ID
	public static String ATTRS = "attrs";// 自定义键值对
	/**
	 * Stored with a declared type of long in the create statement, which SQLite gives numeric
	 * affinity.
	 */
	public static String RECEIPT_TIMESTAMP = "receipt_timestamp";// 收到消息的回执的时间戳
	public static String TIMESTAMP = "timestamp";// 消息的时间戳
	public static String MESSAGE_IO_TYPE = "message_io_type";// 消息的接收状态：发送或接收
	public static String FILE_URL = "file_url";// 录音、图片文件等消息存储路径
	public static String LOCAL_FILE_PATH = "local_file_path";// 本地路径
	public static String SIZE = "size";// 图片大小
	public static String HEIGHT = "height";// 图片高度
	public static String WIDTH = "width";// 图片(缩略图)宽度
	public static String TEXT = "text";// 语音转换后的文字
	public static String DURATION = "duration";// 录音时长
	public static String LATITUDE = "latitude";// 纬度
	public static String LONGITUDE = "longitude";// 经度
	public static String MSG_READ_STATUS = "msg_read_status";// 收到消息后，是否已读
	public static String MSG_AUDIO_READ_STATUS = "msg_audio_read_status";// 收到语音消息后，是否已听
	public static String MSG_CONVERSATION_TYPE = "msg_conversation_type";// 接收消息的用户的分类，单聊or群聊
}
