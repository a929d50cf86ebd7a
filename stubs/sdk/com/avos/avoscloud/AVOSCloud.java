// Stand-in for LeanCloud's AVOSCloud (SDK not available here): keeps the app context, id and key; no server.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    private static Context applicationContext;
    private static String applicationId;
    private static String clientKey;

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context;
        applicationId = appId;
        clientKey = appKey;
    }
}
