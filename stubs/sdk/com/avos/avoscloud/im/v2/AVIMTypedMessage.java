// Stand-in for LeanCloud's AVIMTypedMessage (SDK not available here): a message with a type number, text and custom attrs.
package com.avos.avoscloud.im.v2;

import java.util.Map;

public class AVIMTypedMessage extends AVIMMessage {
    private int messageType;
    private String text;
    private Map<String, Object> attrs;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
