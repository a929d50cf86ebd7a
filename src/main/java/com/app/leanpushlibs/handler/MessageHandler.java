/*
 * Handles each incoming chat message for the signed-in user. It drops messages meant for any other
 * client id and converts the rest to a ChatMessage. It then records the message through
 * ChatRecordManager and broadcasts it under NEW_MESSAGE_ACTION with the sender's unread count.
 */
package com.app.leanpushlibs.handler;

import android.content.Context;
import android.content.Intent;

import com.app.leanpushlibs.manager.ChatRecordManager;
import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.utils.ChatMessageUtil;
import com.app.leanpushlibs.utils.LeanChatConfig;
import com.app.leanpushlibs.utils.LeanSpUtil;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 类描述：接收当前登录用户的消息，记录会话并发送新消息广播
 */
public class MessageHandler extends AVIMMessageHandler {
    private Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(AVIMMessage message, AVIMClient client) {
        // Only the client whose id equals the one saved in LeanSpUtil is handled; for any other
        // client nothing is saved or broadcast.
        if (!client.getClientId().equals(LeanSpUtil.getInstance(context).getClientId())) {
            return;
        }
        ChatMessage chatMessage = ChatMessageUtil.getInstance(context)
                .getChatMessageByReceive((AVIMTypedMessage) message);
        if (chatMessage == null) {
            return;
        }
        // Needs ChatRecordManager.initChatRecordManager to have run first; the count is per
        // sender, e.g. a third unsaved-as-read message from one sender gives 3.
        int unreadCount = ChatRecordManager.saveReceivedMessage(chatMessage);
        Intent intent = new Intent(LeanChatConfig.NEW_MESSAGE_ACTION);
        intent.putExtra(LeanChatConfig.MSG_KEY, chatMessage);
        intent.putExtra(LeanChatConfig.UNREADCOUNT, unreadCount);
        context.sendBroadcast(intent);
    }
}
