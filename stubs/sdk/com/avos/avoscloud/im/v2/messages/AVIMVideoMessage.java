// Stand-in for LeanCloud's AVIMVideoMessage (SDK not available here): a video file message with a duration.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

public class AVIMVideoMessage extends AVIMFileMessage {
    private double duration;

    public AVIMVideoMessage() {
        setMessageType(AVIMReservedMessageType.VideoMessageType.getType());
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
