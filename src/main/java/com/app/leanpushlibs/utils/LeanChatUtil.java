/*
 * Builds an Intent carrying the current client id, a friend's member id and a conversation type,
 * and hands it to a callback so the caller can open its own chat screen. Both methods report
 * failure through the callback when the member id is empty or the manager's client is null,
 * checked in that order. The client id is read from the preferences held by LeanSpUtil, so an id
 * that was never stored is passed on as an empty string rather than causing a failure. One lazily
 * created instance is shared through getInstance.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.leanpushlibs.manager.AVImClientManager;
import com.app.leanpushlibs.model.PushMessageConversationType;

/**
 * 类描述：整个推送模块提供的功能接口工具
 */
public class LeanChatUtil {
    //跳转聊天页面的回调接口
    public interface ChatCallback {
        //成功
        void succeed(Intent intent);

        //失败
        void failure(String message);
    }

    private static LeanChatUtil leanChatUtil;

    /**
     * Synchronized so two threads calling at the same moment cannot each create their own
     * instance.
     */
    public static synchronized LeanChatUtil getInstance() {
        if (leanChatUtil == null) {
            leanChatUtil = new LeanChatUtil();
        }
        return leanChatUtil;
    }

    private LeanChatUtil() {
        super();
    }

    /**
     * 此Intent中包括的参数说明：
     * clientId         当前用户id
     * memberId         另一个好友的id
     * avimConversationType
     * 得到这些值之后开发者，可以自行跳转到具体的聊天页面
     * <p/>
     * 私聊
     */
    public void intentPrivateChatActivity(Context context, String memberId, ChatCallback chatCallback) {
        // Null and empty member ids both land here, and this check comes before the client check,
        // so the caller gets the member-id message even when the client is also missing.
        if (TextUtils.isEmpty(memberId)) {
            chatCallback.failure("MemberId cannot be empty");
        } else if (AVImClientManager.getInstance().getClient() == null) {
            chatCallback.failure("初始化失败...");
        } else {
            Intent intent = new Intent();
            intent.putExtra(LeanChatFactory.CLIENT_ID, LeanSpUtil.getInstance(context).getClientId());
            intent.putExtra(LeanChatFactory.MEMBER_ID, memberId);
            intent.putExtra(LeanChatFactory.AV_IM_CONVERSATION_TYPE, PushMessageConversationType.PRIVATE_TYPE);
            chatCallback.succeed(intent);
        }
    }

    //指定会话类型
    public void intentPrivateChatActivity(int avimConversationType, Context context, String memberId, ChatCallback chatCallback) {
        if (TextUtils.isEmpty(memberId)) {
            chatCallback.failure("MemberId cannot be empty");
        } else if (AVImClientManager.getInstance().getClient() == null) {
            chatCallback.failure("初始化失败...");
        } else {
            Intent intent = new Intent();
            intent.putExtra(LeanChatFactory.CLIENT_ID, LeanSpUtil.getInstance(context).getClientId());
            intent.putExtra(LeanChatFactory.MEMBER_ID, memberId);
            intent.putExtra(LeanChatFactory.AV_IM_CONVERSATION_TYPE, avimConversationType);
            chatCallback.succeed(intent);
        }
    }
}
