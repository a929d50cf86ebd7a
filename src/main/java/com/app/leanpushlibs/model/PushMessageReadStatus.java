package com.app.leanpushlibs.model;

/**
 * 消息阅读状态
 */
public class PushMessageReadStatus {
    // 消息阅读完成
    public static int MSG_READ_FINISH = -1;
    // 消息未阅读
    public static int MSG_READ_UNFINISH = -2;
    // 语音读取失败
    public static int MSG_READ_AUDIO_FAILURE = -3;
    // 语音未读完成
    public static int MSG_READ_AUDIO_UNFINISH = -4;
}
