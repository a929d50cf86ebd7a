/*
 * The url and id carried in a push notification's ext data.
 */
package com.cm.app.model;

/**
 * 类描述：推送消息的 ext 内容
 */
public class NotifictionExtModel {
    private String url;
    private String id;

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
