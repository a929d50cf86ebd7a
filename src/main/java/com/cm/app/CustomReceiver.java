/*
 * Turns a push broadcast into a system notification that opens NoticeInfoWebActivity. Only
 * broadcasts whose action equals the notify_action string resource are handled; their
 * "com.avos.avoscloud.Data" extra is parsed as JSON for alert, title and an ext object that Gson
 * decodes into a url and an id. That id, parsed as an integer, serves as both the PendingIntent
 * request code and the notification id, which NoticeInfoWebActivity later cancels. Any parse or
 * lookup error is printed and the broadcast produces no notification.
 */
package com.cm.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.cm.app.model.NotifictionExtModel;
import com.cm.app.sp.SpImp;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomReceiver extends BroadcastReceiver {
    private SpImp spImp;
    private Gson gson;
    /**
     * Extra keys shared with NoticeInfoWebActivity: PARA_0 carries the page URL and PARA_1 the
     * notification id.
     */
    public static final String PARA_0 = "0";
    public static final String PARA_1 = "1";
    public static final String PARA_2 = "2";
    public static final String PARA_3 = "3";
    public static final String PARA_4 = "4";
    private boolean isToMain = true;
    String MY_PKG_NAME = "com.cm.app";

    @Override
    public void onReceive(Context context, Intent intent) {
        spImp = SpImp.getInstance(context);
        gson = new Gson();
        try {
            String action = context.getResources().getString(R.string.notify_action);
            // The incoming intent's action is dereferenced, so a broadcast with no action throws
            // here and ends in the catch.
            if (intent.getAction().equals(action)) {
                JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                String content = null;
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                content = json.getString("alert");
                String title = json.getString("title");
                System.out.println(json);
                // ext is a JSON string nested inside the payload and is decoded on its own.
                NotifictionExtModel notifictionExtModel = gson.fromJson(json.getString("ext"), NotifictionExtModel.class);

                Intent i = new Intent();
                i.putExtra(PARA_0, notifictionExtModel.getUrl());
                i.putExtra(PARA_1, notifictionExtModel.getId());
                i.setClass(context, NoticeInfoWebActivity.class);
                // The id as request code with FLAG_CANCEL_CURRENT gives each id its own
                // PendingIntent; a repeated id cancels the older one and carries the new extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.valueOf(notifictionExtModel.getId()), i, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setContentTitle(title);
                mBuilder.setContentText(content);
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setTicker(title);
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                mBuilder.setSmallIcon(R.mipmap.notify_icon);
                mBuilder.setAutoCancel(true);
                Notification myNotification = mBuilder.build();
                myNotification.flags = Notification.FLAG_AUTO_CANCEL;
                // A second push with an equal id replaces the shown notification instead of adding
                // another; an id that is not a whole number throws NumberFormatException and
                // nothing is shown.
                manager.notify(Integer.valueOf(notifictionExtModel.getId()), myNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
