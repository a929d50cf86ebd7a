/*
 * Plain data holder for one friend's id, name and icon, kept in PushUserInfoManager's map.
 */
package com.app.leanpushlibs.model;

/**
 * 类描述：好友信息
 */
public class PushUserInfo {
    /**
     * A separate number from user_id; the map key is user_id, not this.
     */
    private int _id;
    /**
     * Key under which PushUserInfoManager stores this entry; a null id becomes the HashMap's null
     * key.
     */
    private String user_id;
    private String user_name;
    private String user_icon;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }
}
