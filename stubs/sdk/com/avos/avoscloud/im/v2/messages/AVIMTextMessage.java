// Stand-in for LeanCloud's AVIMTextMessage (SDK not available here): a text message.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMTextMessage extends AVIMTypedMessage {
    public AVIMTextMessage() {
        setMessageType(AVIMReservedMessageType.TextMessageType.getType());
    }
}
