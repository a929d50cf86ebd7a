/*
 * Keeps one process-wide holder for the chat client: open connects a client id and, only on
 * success, stores the client that getClient then returns, which is null until a successful open.
 */
package com.app.leanpushlibs.manager;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

/**
 * 类描述：管理当前登录的聊天客户端
 */
public class AVImClientManager {
    private static AVImClientManager imClientManager;
    private AVIMClient avimClient;

    public static synchronized AVImClientManager getInstance() {
        if (imClientManager == null) {
            imClientManager = new AVImClientManager();
        }
        return imClientManager;
    }

    private AVImClientManager() {
    }

    public void open(String clientId, final AVIMClientCallback callback) {
        AVIMClient.getInstance(clientId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // A failed open leaves any earlier client in place.
                if (e == null) {
                    avimClient = client;
                }
                // The caller's callback runs on success and failure alike, so it must not be null.
                callback.done(client, e);
            }
        });
    }

    public AVIMClient getClient() {
        return avimClient;
    }
}
