// Stand-in for LeanCloud's AVIMMessage (SDK not available here): an IM message with sender, id, times, status and direction.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    public enum AVIMMessageIOType {
        AVIMMessageIOTypeIn(1),
        AVIMMessageIOTypeOut(2);

        private final int ioType;

        AVIMMessageIOType(int ioType) {
            this.ioType = ioType;
        }

        public int getIOType() {
            return ioType;
        }
    }

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone(0),
        AVIMMessageStatusSending(1),
        AVIMMessageStatusSent(2),
        AVIMMessageStatusReceipt(3),
        AVIMMessageStatusFailed(4);

        private final int statusCode;

        AVIMMessageStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    private String content;
    private String messageId;
    private String from;
    private long timestamp;
    private long receiptTimestamp;
    private AVIMMessageStatus messageStatus = AVIMMessageStatus.AVIMMessageStatusNone;
    private AVIMMessageIOType messageIOType = AVIMMessageIOType.AVIMMessageIOTypeOut;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {
        this.receiptTimestamp = receiptTimestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(AVIMMessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public AVIMMessageIOType getMessageIOType() {
        return messageIOType;
    }

    public void setMessageIOType(AVIMMessageIOType messageIOType) {
        this.messageIOType = messageIOType;
    }
}
