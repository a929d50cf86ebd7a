// Stand-in for LeanCloud's AVIMReservedMessageType (SDK not available here): the built-in typed message kinds and their type numbers.
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
    TextMessageType(-1),
    ImageMessageType(-2),
    AudioMessageType(-3),
    VideoMessageType(-4),
    LocationMessageType(-5),
    FileMessageType(-6);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
