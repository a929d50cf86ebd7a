// Stand-in for LeanCloud's AVIMClientEventHandler (SDK not available here): told of IM connection changes (never fired here).
package com.avos.avoscloud.im.v2;

public abstract class AVIMClientEventHandler {
    public abstract void onConnectionPaused(AVIMClient client);

    public abstract void onConnectionResume(AVIMClient client);

    public abstract void onClientOffline(AVIMClient client, int code);
}
