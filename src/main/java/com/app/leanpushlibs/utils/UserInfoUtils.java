/*
 * Saves friend records (id, name, icon) through a UserInfoDao and mirrors each successful insert
 * into the in-memory map kept by PushUserInfoManager. The name and icon lookups read only that
 * map, never the database, so a friend is found by them only once the map holds that id. Both
 * lookups return an empty string for an empty id, an unknown id or an empty field.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.leanpushlibs.db.UserInfoDao;
import com.app.leanpushlibs.db.UserInfoDaoImp;
import com.app.leanpushlibs.manager.PushUserInfoManager;
import com.app.leanpushlibs.model.PushUserInfo;

/**
 * 类描述：管理好友信息的工具类
 */
public class UserInfoUtils {
    public Context context;
    private UserInfoDao userInfoDao;
    private static UserInfoUtils myInstance;

    public static synchronized UserInfoUtils getInstance(Context aContext) {
        if (myInstance == null) {
            myInstance = new UserInfoUtils(aContext);
        }
        return myInstance;
    }

    public UserInfoUtils(Context context) {
        this.context = context;
        this.userInfoDao = new UserInfoDaoImp(context);
    }


    /******************************联系人******************************/
    /**
     * 插入好友信息
     */
    public boolean saveUserInfo(PushUserInfo userInfo) {
        // A positive result counts as success and is reused, cast to int, as the cached record's
        // _id.
        long tag = userInfoDao.insertUserInfo(userInfo);
        if (tag > 0) {
            // A new object is cached with the copied fields, so the caller's own object is not the
            // one placed in the map.
            PushUserInfo pushUserInfo = new PushUserInfo();
            pushUserInfo.set_id((int) tag);
            pushUserInfo.setUser_id(userInfo.getUser_id());
            pushUserInfo.setUser_icon(userInfo.getUser_icon());
            pushUserInfo.setUser_name(userInfo.getUser_name());
            PushUserInfoManager.putPushUserInfo(pushUserInfo);
            return true;
        } else {
            // Zero or a negative value from the DAO returns false and leaves the map untouched.
            return false;
        }
    }

    //根据用户id获取内存中对应的用户昵称
    public String getUserInfoByName(String user_id) {
        String usernick = "";
        if (!TextUtils.isEmpty(user_id)) {
            // Reads the map directly; a null result covers ids that were never put in it.
            PushUserInfo userInfo = PushUserInfoManager.pushUserInfo_map.get(user_id);
            if (userInfo != null) {
                usernick = TextUtils.isEmpty(userInfo.getUser_name()) ? "" : userInfo.getUser_name();
            }
        }
        return usernick;
    }

    //根据用户id获取内存中对应的用户头像
    public String getUserInfoByIcon(String user_id) {
        String useIcon = "";
        if (!TextUtils.isEmpty(user_id)) {
            PushUserInfo userInfo = PushUserInfoManager.pushUserInfo_map.get(user_id);
            if (userInfo != null) {
                useIcon = TextUtils.isEmpty(userInfo.getUser_icon()) ? "" : userInfo.getUser_icon();
            }
        }
        return useIcon;
    }
}
