/*
 * Wraps one private SharedPreferences file, named by LeanSpFactory.SP_NAME, to store and read the
 * current client id. The single instance keeps the Context from the first getInstance call, and
 * one Editor is reused for every write.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：sp操作类
 */
public class LeanSpUtil {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;
    private static LeanSpUtil leanSP;

    /**
     * Only the first call's context is used; the argument of every later call is ignored.
     */
    public static synchronized LeanSpUtil getInstance(Context context) {
        if (leanSP == null) {
            leanSP = new LeanSpUtil(context);
        }
        return leanSP;
    }

    private LeanSpUtil(Context context) {
        super();
        this.context = context;
        this.sharedPreferences = this.context.getSharedPreferences(
                LeanSpFactory.SP_NAME, Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    public String getClientId() {
        // Returns an empty string when no id has been stored yet.
        return sharedPreferences.getString(LeanSpFactory.SP_CLIENT_ID, "");
    }

    public void setClientId(String clientId) {
        this.editor.putString(LeanSpFactory.SP_CLIENT_ID, clientId);
        // commit writes synchronously and returns only after the value is saved.
        this.editor.commit();
    }
}
