package com.app.leanpushlibs.model;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * 消息发送的状态信息
 */
public class PushMessageSendStatus {
    // 正在发送中
    public static int MSG_SEND_ING = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending.getStatusCode();
    // 发送成功
    public static int MSG_SEND_SUCCEED = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent.getStatusCode();
    // 发送失败
    public static int MSG_SEND_FAILURE = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed.getStatusCode();
}
