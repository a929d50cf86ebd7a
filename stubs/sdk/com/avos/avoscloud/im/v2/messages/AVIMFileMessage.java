// Stand-in for LeanCloud's AVIMFileMessage (SDK not available here): a file message with url, local path and size.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMFileMessage extends AVIMTypedMessage {
    private String fileUrl;
    private String localFilePath;
    private long size;

    public AVIMFileMessage() {
        setMessageType(AVIMReservedMessageType.FileMessageType.getType());
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
