// Stand-in for LeanCloud's AVIMClient (SDK not available here): one IM client per client id; open/close succeed at once.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
    private static AVIMClientEventHandler clientEventHandler;

    private final String clientId;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public static void setClientEventHandler(AVIMClientEventHandler handler) {
        clientEventHandler = handler;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(AVIMClientCallback callback) {
        callback.done(this, null);
    }

    public void close(AVIMClientCallback callback) {
        callback.done(this, null);
    }
}
