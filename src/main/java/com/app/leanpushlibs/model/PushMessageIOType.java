package com.app.leanpushlibs.model;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * 消息io类型，分为接收消息和发送消息
 */
public class PushMessageIOType {
    // 接收消息
    public static final int MSG_IO_IN  = AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeIn.getIOType();
    // 发送消息
    public static final int MSG_IO_OUT  = AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeOut.getIOType();
}
