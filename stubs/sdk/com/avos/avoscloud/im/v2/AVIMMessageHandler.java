// Stand-in for LeanCloud's AVIMMessageHandler (SDK not available here): told of each message delivered to a client.
package com.avos.avoscloud.im.v2;

public abstract class AVIMMessageHandler {
    public abstract void onMessage(AVIMMessage message, AVIMClient client);
}
