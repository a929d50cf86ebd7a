package com.app.leanpushlibs.model;

/**
 * 会话类型
 */
public class PushMessageConversationType {
    // 私聊
    public static int PRIVATE_TYPE = -1;
    // 群聊
    public static int GROUP_TYPE = -2;
}
