// Stand-in for LeanCloud's AVIMAudioMessage (SDK not available here): an audio file message with a duration.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

public class AVIMAudioMessage extends AVIMFileMessage {
    private double duration;

    public AVIMAudioMessage() {
        setMessageType(AVIMReservedMessageType.AudioMessageType.getType());
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
