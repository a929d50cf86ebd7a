/*
 * Tests the push and chat library as the app drives it. Signing in through the main screen's
 * script bridge binds the client id to the push installation and loads stored users, and signing
 * out clears them along with all notifications. Other tests cover the user-info cache, the guards
 * on opening a private chat, how incoming typed messages become new-message broadcasts with
 * per-sender unread counts, how outgoing messages get the signed-in id, and the database schema.
 */
package com.cm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.app.leanpushlibs.LeanPushLib;
import com.app.leanpushlibs.db.LeanHelperSQLite;
import com.app.leanpushlibs.db.UserInfoDaoImp;
import com.app.leanpushlibs.manager.AVImClientManager;
import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.model.PushMessageConversationType;
import com.app.leanpushlibs.model.PushUserInfo;
import com.app.leanpushlibs.utils.ChatMessageUtil;
import com.app.leanpushlibs.utils.LeanChatConfig;
import com.app.leanpushlibs.utils.LeanChatFactory;
import com.app.leanpushlibs.utils.LeanChatUtil;
import com.app.leanpushlibs.utils.LeanSpUtil;
import com.app.leanpushlibs.utils.UserInfoUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.cm.app.sp.SpImp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Push sign-in, user info, chat intents and incoming messages (leanpushlibs). */
public class LeanPushTest extends AppTest {
    /**
     * Connect callback that ignores both outcomes, for tests that only need the client to be
     * opened.
     */
    private static final LeanPushLib.ConnectCallback NOTHING = new LeanPushLib.ConnectCallback() {
        public void succeed() {
        }

        public void failure(String errorMsg) {
        }
    };

    /**
     * Builds a push user record with only id, name and icon set, the three fields the lookups
     * below read.
     */
    private static PushUserInfo user(String id, String name, String icon) {
        PushUserInfo user = new PushUserInfo();
        user.setUser_id(id);
        user.setUser_name(name);
        user.setUser_icon(icon);
        return user;
    }

    /**
     * Fetches this device's installation record and returns its user_id field, or null when no
     * user was bound.
     */
    private static Object installationUserId() {
        AVObject[] found = new AVObject[1];
        // found[0] is read straight after this call, so the lookup must have completed and run the
        // callback by then; otherwise the get below throws a NullPointerException.
        new AVQuery<AVObject>("_Installation").getInBackground(AVInstallation.getCurrentInstallation().getObjectId(),
                new GetCallback<AVObject>() {
                    public void done(AVObject object, AVException e) {
                        found[0] = object;
                    }
                });
        return found[0].get("user_id");
    }

    @Test
    public void loginBindsPushAndLoadsSavedUsersAndLogoutClearsThem() throws Exception {
        // Stored before the main screen opens, so the sign-in below has a saved user to load into
        // the lookup cache.
        new UserInfoDaoImp(app).insertUserInfo(user("friend-1", "小明", "ming.png"));
        MainActivity main = open(MainActivity.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A posted notification, id 5, lets the test check that sign-out clears notifications.
        manager.notify(5, new Notification());

        // An empty id must not bind any user to the installation.
        js(main, "appLogin", "");
        assertNull(installationUserId());
        js(main, "appLogin", "user-1");
        assertEquals("user-1", SpImp.getInstance(app).getToken());
        assertEquals("user-1", LeanSpUtil.getInstance(app).getClientId());
        assertEquals("user-1", AVImClientManager.getInstance().getClient().getClientId());
        assertEquals("user-1", installationUserId());
        // The friend's name is found through the cache filled from the database at sign-in.
        assertEquals("小明", UserInfoUtils.getInstance(app).getUserInfoByName("friend-1"));

        js(main, "appLogout");
        // Sign-out resets the stored ids and the installation's user_id to the empty string rather
        // than null.
        assertEquals("", SpImp.getInstance(app).getToken());
        assertEquals("", LeanSpUtil.getInstance(app).getClientId());
        assertEquals("", installationUserId());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void savedUserInfoIsLookedUpAndUpdated() {
        UserInfoUtils users = UserInfoUtils.getInstance(app);
        // Saving the same id twice replaces the record: the second save's icon wins and the table
        // still holds one row.
        assertTrue(users.saveUserInfo(user("u2", "小红", "a.png")));
        assertEquals("小红", users.getUserInfoByName("u2"));
        assertEquals("a.png", users.getUserInfoByIcon("u2"));
        assertTrue(users.saveUserInfo(user("u2", "小红红", "b.png")));
        assertEquals("b.png", users.getUserInfoByIcon("u2"));
        assertEquals(1, new UserInfoDaoImp(app).queryUserInfoList().size());
        // An unknown id yields an empty string, not null.
        assertEquals("", users.getUserInfoByName("nobody"));
    }

    @Test
    public void chatIntentNeedsAMemberAndAnOpenClient() {
        List<String> failures = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();
        LeanChatUtil.ChatCallback callback = new LeanChatUtil.ChatCallback() {
            public void succeed(Intent intent) {
                intents.add(intent);
            }

            public void failure(String message) {
                failures.add(message);
            }
        };
        // Three attempts in order: no member id fails first, and a member id without a connected
        // client fails second. Only after connect does the third attempt produce an intent.
        LeanChatUtil.getInstance().intentPrivateChatActivity(app, "", callback);
        LeanChatUtil.getInstance().intentPrivateChatActivity(app, "friend", callback);
        LeanPushLib.connect("me", NOTHING);
        LeanChatUtil.getInstance().intentPrivateChatActivity(app, "friend", callback);
        assertEquals(Arrays.asList("MemberId cannot be empty", "初始化失败..."), failures);
        assertEquals("me", intents.get(0).getStringExtra(LeanChatFactory.CLIENT_ID));
        assertEquals("friend", intents.get(0).getStringExtra(LeanChatFactory.MEMBER_ID));
        assertEquals(PushMessageConversationType.PRIVATE_TYPE,
                intents.get(0).getIntExtra(LeanChatFactory.AV_IM_CONVERSATION_TYPE, 0));
    }

    @Test
    public void messagesToTheSignedInClientArriveAsBroadcastsWithUnreadCounts() {
        // Opens the 'me' client; only messages delivered to this client should reach the app.
        LeanPushLib.connect("me", NOTHING);
        AVIMClient me = AVImClientManager.getInstance().getClient();
        AVIMTextMessage text = new AVIMTextMessage();
        text.setFrom("friend");
        text.setText("你好");
        text.setAttrs(Collections.<String, Object>singletonMap("k", "v"));
        AVIMImageMessage image = new AVIMImageMessage();
        image.setFrom("friend");
        image.setFileUrl("https://site.example/p.png");
        AVIMLocationMessage location = new AVIMLocationMessage();
        location.setFrom("other");
        location.setLocation(new AVGeoPoint(31.2, 121.5));
        AVIMTypedMessage custom = new AVIMTypedMessage();
        custom.setFrom("friend");
        custom.setMessageType(-7);
        // Five deliveries: the same text twice and an image, all from 'friend', then a location
        // from 'other', and a message of custom type -7.
        for (AVIMTypedMessage message : Arrays.asList(text, text, image, location, custom)) {
            AVIMMessageManager.receiveMessage(me, message);
        }
        // A message delivered to another client must produce no broadcast.
        AVIMMessageManager.receiveMessage(AVIMClient.getInstance("someone-else"), text);

        List<Intent> broadcasts = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (LeanChatConfig.NEW_MESSAGE_ACTION.equals(intent.getAction())) {
                broadcasts.add(intent);
            }
        }
        // Four broadcasts, because the custom-type message and the other client's message produce
        // none.
        assertEquals(4, broadcasts.size());
        // Unread counts run per sender: friend's two texts and image give 1, 2, 3, and the first
        // message from 'other' starts again at 1.
        int[] unread = {1, 2, 3, 1};
        for (int i = 0; i < unread.length; i++) {
            assertEquals(unread[i], broadcasts.get(i).getIntExtra(LeanChatConfig.UNREADCOUNT, 0));
        }
        // Each broadcast carries a serialized ChatMessage holding the sender, text and attrs of
        // the typed message.
        ChatMessage first = (ChatMessage) broadcasts.get(0).getSerializableExtra(LeanChatConfig.MSG_KEY);
        assertEquals("friend", first.getFrom_id());
        assertEquals("你好", first.getText());
        assertEquals("v", first.getAttrs_map().get("k"));
        ChatMessage picture = (ChatMessage) broadcasts.get(2).getSerializableExtra(LeanChatConfig.MSG_KEY);
        assertEquals("https://site.example/p.png", picture.getFile_url());
        ChatMessage place = (ChatMessage) broadcasts.get(3).getSerializableExtra(LeanChatConfig.MSG_KEY);
        assertEquals(31.2, place.getLatitude(), 0);
        assertEquals(121.5, place.getLongitude(), 0);
    }

    @Test
    public void sentMessageIsFromTheSignedInClient() {
        // The sender of an outgoing message comes from the stored client id, since the message
        // itself has no sender set.
        LeanSpUtil.getInstance(app).setClientId("me");
        AVIMTextMessage text = new AVIMTextMessage();
        text.setText("在吗");
        ChatMessage sent = ChatMessageUtil.getInstance(app).getChatMessageBySend(text, "friend",
                PushMessageConversationType.PRIVATE_TYPE);
        assertEquals("me", sent.getFrom_id());
        assertEquals("在吗", sent.getText());
        // A text with no attrs gives a null attrs map, not an empty one.
        assertNull(sent.getAttrs_map());
        assertEquals("me", ChatMessageUtil.getInstance(app).getChatMessageBySend(new AVIMImageMessage(), "friend",
                PushMessageConversationType.PRIVATE_TYPE).getFrom_id());
        AVIMTypedMessage custom = new AVIMTypedMessage();
        custom.setMessageType(-7);
        // An unsupported message type with conversation type -1 yields no ChatMessage.
        assertNull(ChatMessageUtil.getInstance(app).getChatMessageBySend(custom, "friend", -1));
    }

    @Test
    public void databaseHasTheChatAndUserTables() {
        SQLiteDatabase db = LeanHelperSQLite.getInstance(app).getWritableDatabase();
        assertTrue(LeanHelperSQLite.tabbleIsExist("chatrecord", db));
        assertFalse(LeanHelperSQLite.tabbleIsExist("nothing", db));
        assertTrue(LeanHelperSQLite.checkColumnExists("user_info", "user_icon", db));
        assertFalse(LeanHelperSQLite.checkColumnExists("user_info", "nothing", db));
        // Stores a schema version one below the helper's, then closes, so a fresh helper reopens
        // the file and sees an older version; the user table must still exist afterwards.
        db.setVersion(LeanHelperSQLite.VERSION - 1);
        LeanHelperSQLite.getInstance(app).close();
        assertTrue(LeanHelperSQLite.tabbleIsExist("user_info", new LeanHelperSQLite(app).getWritableDatabase()));
    }
}
