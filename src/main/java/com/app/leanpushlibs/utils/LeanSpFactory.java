package com.app.leanpushlibs.utils;

/**
 * 类描述：这里放置的是SP相关的一些key
 */
public class LeanSpFactory {
    /**
     * 标识每个sharedPreferences 的名称
     */
    public static final String SP_NAME = "lena_chat";
    /**
     * 用户id
     */
    public static final String SP_CLIENT_ID = "clientId";
}
