/*
 * Holds friend info in memory keyed by user id; initPushUserInfoManager replaces the whole map
 * with what UserInfoDaoImp loads.
 */
package com.app.leanpushlibs.manager;

import android.content.Context;

import com.app.leanpushlibs.db.UserInfoDaoImp;
import com.app.leanpushlibs.model.PushUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：内存中的好友信息，key为用户id
 */
public class PushUserInfoManager {
    public static Map<String, PushUserInfo> pushUserInfo_map = new HashMap<String, PushUserInfo>();

    public static void initPushUserInfoManager(Context context) {
        pushUserInfo_map = new UserInfoDaoImp(context).queryUserInfoMap();
    }

    public static void putPushUserInfo(PushUserInfo pushUserInfo) {
        // An entry with the same user id is replaced, not duplicated.
        pushUserInfo_map.put(pushUserInfo.getUser_id(), pushUserInfo);
    }
}
