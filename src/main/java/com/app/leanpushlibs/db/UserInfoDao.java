/*
 * Declares storage operations for PushUserInfo records; the isClose flags let a caller keep the
 * database open across nested calls.
 */
package com.app.leanpushlibs.db;

import com.app.leanpushlibs.model.PushUserInfo;

import java.util.List;
import java.util.Map;

public interface UserInfoDao {

	long insertUserInfo(PushUserInfo userinfo);

	int upDataUserInfoBy_Id(int _id, PushUserInfo userinfo);

	int upDataUserInfoBy_Id(String user_id, PushUserInfo userInfo,
			boolean isCloseDB);
	
	List<PushUserInfo>  queryUserInfoList();
	
	int queryUserInfo(String user_id,boolean isCloseDb);
	
	Map<String, PushUserInfo> queryUserInfoMap();

}
