package com.app.leanpushlibs.utils;

/**
 * 类描述：放置key等杂碎的
 */
public class LeanChatFactory {
    /**
     * 群组类型
     */
    public static final String AV_IM_CONVERSATION_TYPE = "avimConversationType";
    /**
     * 用户id
     */
    public static final String CLIENT_ID = "clientId";
    /**
     * 用户昵称
     */
    public static final String CLIENT_NAME = "clientName";
    /**
     * 用户头像
     */
    public static final String CLIENT_ICON = "clientIcon";
    /**
     * 好友id
     */
    public static final String MEMBER_ID = "memberId";
}
