package com.app.leanpushlibs.model;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

/**
 * 消息类型
 */
public class PushMessageType {
    // 文本消息
    public static final int MSG_TXT = AVIMReservedMessageType.TextMessageType.getType();
    // 图片消息
    public static final int MSG_IMAGE = AVIMReservedMessageType.ImageMessageType.getType();
    // 语音消息
    public static final int MSG_AUDIO = AVIMReservedMessageType.AudioMessageType.getType();
    // 视频消息
    public static final int MSG_VIDEO = AVIMReservedMessageType.VideoMessageType.getType();
    // 定位消息
    public static final int MSG_LOCATION = AVIMReservedMessageType.LocationMessageType.getType();
    // 文件消息
    public static final int MSG_FILE = AVIMReservedMessageType.FileMessageType.getType();
    // 自定义消息
    public static final int MSG_CUSTOM = -7;
}
