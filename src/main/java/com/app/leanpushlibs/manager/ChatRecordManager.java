/*
 * Keeps one chatrecord row per pair of signed-in user and sender, holding that sender's latest
 * message and an unread counter. initChatRecordManager must run first: it sets the user id and the
 * helper that saveReceivedMessage locks on and reopens the database from.
 */
package com.app.leanpushlibs.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.leanpushlibs.db.LeanHelperSQLite;
import com.app.leanpushlibs.model.ChatMessage;

/**
 * 类描述：管理当前登录用户的会话记录（chatrecord表）
 */
public class ChatRecordManager {
    private static String clientId;
    private static LeanHelperSQLite helperSQLite;
    private static SQLiteDatabase db;

    public static void initChatRecordManager(String clientId, Context context) {
        ChatRecordManager.clientId = clientId;
        helperSQLite = LeanHelperSQLite.getInstance(context);
        db = helperSQLite.getWritableDatabase();
    }

    /**
     * 记录收到的消息：每个发送者一条会话记录，返回该发送者的未读消息数
     */
    public static int saveReceivedMessage(ChatMessage chatMessage) {
        // Locking on the helper serialises saves, so two messages from one sender cannot read the
        // same count; before init the helper is null and this throws NullPointerException.
        synchronized (helperSQLite) {
            // The database is closed at the end of every save, so every later call reopens it
            // here.
            if (!db.isOpen()) {
                db = helperSQLite.getWritableDatabase();
            }
            String where = "user_id = ? and from_id = ?";
            String[] args = { clientId, chatMessage.getFrom_id() };
            ContentValues values = new ContentValues();
            values.put("message_content", chatMessage.getContent());
            values.put("message_time", chatMessage.getTimestamp());
            values.put("message_type", chatMessage.getMessage_type());
            Cursor cursor = null;
            try {
                cursor = db.query("chatrecord", new String[] { "new_messgae_count" }, where, args,
                        null, null, null);
                int count;
                // Existing row: a stored count of 2 becomes 3, and content, time and type are
                // overwritten with this message.
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0) + 1;
                    values.put("new_messgae_count", count);
                    db.update("chatrecord", values, where, args);
                } else {
                    // First message from this sender: a new row starts at 1.
                    count = 1;
                    values.put("user_id", clientId);
                    values.put("from_id", chatMessage.getFrom_id());
                    values.put("new_messgae_count", count);
                    db.insert("chatrecord", null, values);
                }
                return count;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
    }
}
