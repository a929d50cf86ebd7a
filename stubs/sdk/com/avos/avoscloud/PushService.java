// Stand-in for LeanCloud's PushService (SDK not available here): keeps the activity that push notifications would open.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {
    private static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }
}
