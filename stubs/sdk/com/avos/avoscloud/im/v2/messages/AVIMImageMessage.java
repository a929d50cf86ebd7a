// Stand-in for LeanCloud's AVIMImageMessage (SDK not available here): an image file message with width and height.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

public class AVIMImageMessage extends AVIMFileMessage {
    private int width;
    private int height;

    public AVIMImageMessage() {
        setMessageType(AVIMReservedMessageType.ImageMessageType.getType());
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
