// Stand-in for LeanCloud's AVIMMessageManager (SDK not available here): keeps one handler per message class and plays the server delivering messages to them.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVIMMessageManager {
    private static final Map<Class<? extends AVIMMessage>, AVIMMessageHandler> handlers =
            new LinkedHashMap<Class<? extends AVIMMessage>, AVIMMessageHandler>();

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> clazz, AVIMMessageHandler handler) {
        handlers.put(clazz, handler);
    }

    public static void receiveMessage(AVIMClient client, AVIMMessage message) {
        message.setMessageIOType(AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeIn);
        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusReceipt);
        List<AVIMMessageHandler> matching = new ArrayList<AVIMMessageHandler>();
        synchronized (AVIMMessageManager.class) {
            for (Map.Entry<Class<? extends AVIMMessage>, AVIMMessageHandler> entry : handlers.entrySet()) {
                if (entry.getKey().isInstance(message)) {
                    matching.add(entry.getValue());
                }
            }
        }
        for (AVIMMessageHandler handler : matching) {
            handler.onMessage(message, client);
        }
    }
}
