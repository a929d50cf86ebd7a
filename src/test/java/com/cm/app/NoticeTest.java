/*
 * Tests the notice screens. A push broadcast posts a notification whose intent opens the notice
 * page; opening the page dismisses that notification, and Back closes it. The list screen loads
 * its configured URL, and the wxapi entry screen finishes during setup.
 */
package com.cm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.cm.app.config.Config;
import com.cm.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticeTest extends AppTest {

    @Test
    public void pushPostsANotificationThatOpensTheNoticeScreen() {
        String url = app.getString(R.string.server_url) + "notice/9";
        Intent push = new Intent(app.getString(R.string.notify_action));
        // Push payload as a JSON string: alert and title for the notification, and ext with the
        // page URL and an id; the id 9 becomes the notification id checked below.
        push.putExtra("com.avos.avoscloud.Data",
                "{\"alert\":\"新消息\",\"title\":\"通知\",\"ext\":{\"url\":\"" + url + "\",\"id\":\"9\"}}");
        app.sendBroadcast(push);
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(9);
        assertEquals("通知", shadowOf(notification).getContentTitle());

        // Starts the notice screen with the exact intent saved in the notification's pending
        // intent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NoticeInfoWebActivity notice = open(NoticeInfoWebActivity.class, open);
        assertEquals(url, loadedUrl(notice));
        // Opening the notice cancels its notification.
        assertNull(shadowOf(manager).getNotification(9));
        notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void noticeListLoadsItsPage() {
        assertEquals(Config.getInstance(app).getNotice_list_url(), loadedUrl(open(NoticeListWebActivity.class)));
    }

    @Test
    public void wechatCallbackScreenClosesAtOnce() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
