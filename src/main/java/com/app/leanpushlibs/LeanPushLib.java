/*
 * Sets up the LeanCloud SDK from manifest meta-data, then opens, reopens and closes an
 * instant-messaging client for a client id that LeanSpUtil persists. init must run first, because
 * it stores the Context that later callbacks pass to LeanSpUtil and to the manager initialisers.
 * connect opens the client through AVImClientManager. On success it saves the id, installs a
 * connection event handler, initialises ChatRecordManager and PushUserInfoManager, and then
 * reports to the caller's ConnectCallback. The binding variants also write or blank a user_id
 * field on this device's _Installation record, linking the installation to the client id.
 */
package com.app.leanpushlibs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.leanpushlibs.handler.MessageHandler;
import com.app.leanpushlibs.manager.AVImClientManager;
import com.app.leanpushlibs.manager.ChatRecordManager;
import com.app.leanpushlibs.manager.PushUserInfoManager;
import com.app.leanpushlibs.utils.LeanSpUtil;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public class LeanPushLib {
    /**
     * Shared by all the static methods and set only through the constructor, so connect and close
     * depend on init having run earlier in the process.
     */
    private static Context context;

    private LeanPushLib(Context context) {
        this.context = context;
    }

    private LeanPushLib() {
    }

    public static void init(Context context) {
        // The instance exists only so the constructor assigns the static context.
        LeanPushLib leanPushLib = new LeanPushLib(context);
        String app_id = "";
        String app_key = "";
        ApplicationInfo ai = null;
        try {
            // GET_META_DATA is needed here, because without that flag ApplicationInfo.metaData is
            // null.
            ai = context.getPackageManager().getApplicationInfo
                    (context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Bundle bundle = ai.metaData;
        // Both values come from meta-data entries in the app manifest; Bundle.getString returns
        // null for a missing key.
        app_id = bundle.getString("com.lean.jfc.appid");
        app_key = bundle.getString("com.lean.jfc.appkey");
        AVOSCloud.initialize(context, app_id, app_key);
        // The installation is saved once, and when that save completes it is saved again, whatever
        // the outcome of the first save.
        AVInstallation.getCurrentInstallation()
                .saveInBackground(new SaveCallback() {
                    public void done(AVException e) {
                        AVInstallation.getCurrentInstallation().saveInBackground();
                    }
                });
        // A non-empty stored id means an earlier connect succeeded and close has not cleared it
        // (close stores ""), so init reconnects that client on its own.
        if (!TextUtils.isEmpty(LeanSpUtil.getInstance(context).getClientId())) {
            // The client is opened only when the manager holds none; otherwise the existing client
            // is kept.
            if (AVImClientManager.getInstance().getClient() == null) {
                connect(LeanSpUtil.getInstance(context).getClientId(), new ConnectCallback() {
                    @Override
                    public void succeed() {
                        ChatRecordManager.initChatRecordManager(LeanSpUtil.getInstance(context).getClientId(), context);
                        PushUserInfoManager.initPushUserInfoManager(context);
                    }

                    @Override
                    public void failure(String msg) {

                    }
                });
            }
            // These run at once, without waiting for the connection, so the managers are
            // initialised now and again in succeed when a reconnect happens.
            ChatRecordManager.initChatRecordManager(LeanSpUtil.getInstance(context).getClientId(), context);
            PushUserInfoManager.initPushUserInfoManager(context);
        }
        // Every typed message is routed to MessageHandler, and this happens whether or not a
        // client id was stored.
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class,
                new MessageHandler(context));
    }

    public static void connect(String clientId, ConnectCallback jfcConnectCallback) {
        // An empty or null id fails synchronously, and nothing is opened or stored.
        if (TextUtils.isEmpty(clientId)) {
            jfcConnectCallback.failure("The clientId cannot be empty");
            return;
        }
        AVImClientManager.getInstance().open(clientId, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    // Persisting the id here is what lets init reconnect on the next launch.
                    LeanSpUtil.getInstance(context).setClientId(clientId);
                    AVImClientManager.getInstance().getClient();
                    // The handler is set statically on AVIMClient, so each successful connect
                    // replaces the one before.
                    AVIMClient.setClientEventHandler(new AVIMClientEventHandler() {
                        @Override
                        public void onConnectionPaused(AVIMClient avimClient) {
                            System.out.println("onConnectionPaused");
                        }

                        @Override
                        public void onConnectionResume(AVIMClient avimClient) {
                            // After a resume the client is opened again; the outcome is only
                            // printed.
                            avimClient.open(new AVIMClientCallback() {
                                @Override
                                public void done(AVIMClient avimClient, AVIMException e) {
                                    System.out.println("donedonedonedone");
                                }
                            });
                            System.out.println("onConnectionResume");
                        }

                        @Override
                        public void onClientOffline(AVIMClient avimClient, int i) {
                            System.out.println("onClientOffline");
                        }
                    });
                    // The managers are initialised before succeed, so the caller's callback can
                    // already use them.
                    ChatRecordManager.initChatRecordManager(clientId, context);
                    PushUserInfoManager.initPushUserInfoManager(context);
                    jfcConnectCallback.succeed();
                } else {
                    jfcConnectCallback.failure(e.getMessage());
                }
            }
        });
    }

    public static void connect(String clientId, ConnectCallback jfcConnectCallback, boolean isBinding) {
        // 登录成功后才绑定；先保存 installation，保证它已有 objectId
        connect(clientId, !isBinding ? jfcConnectCallback : new ConnectCallback() {
            @Override
            public void succeed() {
                final String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                System.out.println("installationId=" + installationId);
                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                    public void done(AVException e) {
                        // The installation has been saved, so it carries an objectId; that row is
                        // fetched and its user_id is set to the client id.
                        String objectId = AVInstallation.getCurrentInstallation().getObjectId();
                        AVQuery<AVObject> avQuery = new AVQuery<>("_Installation");
                        avQuery.getInBackground(objectId, new GetCallback<AVObject>() {
                            @Override
                            public void done(AVObject avObject, AVException e) {
                                if (e == null) {
                                    avObject.put("user_id", clientId);
                                    avObject.saveInBackground();
                                }
                            }
                        });
                    }
                });
                // succeed is reported at once, so the save, fetch and bind above may still be
                // running.
                jfcConnectCallback.succeed();
            }

            @Override
            public void failure(String errorMsg) {
                jfcConnectCallback.failure(errorMsg);
            }
        });
    }

    /**
     * Nothing happens when no client is open. The stored id is cleared only on a successful close,
     * so after a failed close init will still reconnect.
     */
    public static void close() {
        if (AVImClientManager.getInstance().getClient() != null) {
            AVImClientManager.getInstance().getClient().close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        LeanSpUtil.getInstance(context)
                                .setClientId("");
                    }
                }
            });
        }
    }

    public static void close(boolean isBinding) {
        // close runs asynchronously, so unbinding starts without waiting for the client to finish
        // closing.
        close();
        if (isBinding) {
            String objectId = AVInstallation.getCurrentInstallation().getObjectId();
            AVQuery<AVObject> avQuery = new AVQuery<>("_Installation");
            avQuery.getInBackground(objectId, new GetCallback<AVObject>() {
                @Override
                public void done(AVObject avObject, AVException e) {
                    if (e == null) {
                        // Unbinding blanks user_id on the _Installation row instead of removing
                        // the row.
                        avObject.put("user_id", "");
                        avObject.saveInBackground();
                    }
                }
            });
        }
    }

    /**
     * Each connect call reports through exactly one of these methods, with failure carrying either
     * the empty-id message or the SDK exception message.
     */
    public interface ConnectCallback {
        void succeed();

        void failure(String errorMsg);
    }
}
