/*
 * Stores update-check state and the login token in the private SharedPreferences file cm_app. One
 * instance is built on the application context and reused. Every setter writes through one shared
 * editor and commits at once, and every getter falls back to a default when its key was never
 * written.
 */
package com.cm.app.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：sp操作类
 */
public class SpImp {
    private static final String SP_NAME = "cm_app";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static SpImp spImp;

    public static synchronized SpImp getInstance(Context context) {
        if (spImp == null) {
            // The application context is kept, not the caller's, so an Activity passed in is not
            // held by the singleton.
            spImp = new SpImp(context.getApplicationContext());
        }
        return spImp;
    }

    private SpImp(Context context) {
        this.sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // One editor serves every setter; each commit writes the value just put and returns only
        // after it is saved.
        this.editor = sharedPreferences.edit();
    }

    //是否提示更新，未写过时为 true
    public boolean isIs_up() {
        return sharedPreferences.getBoolean("is_up", true);
    }

    public void setIs_up(boolean is_up) {
        editor.putBoolean("is_up", is_up).commit();
    }

    public int getFir_version() {
        // Returns 0 until a version has been stored.
        return sharedPreferences.getInt("fir_version", 0);
    }

    public void setFir_version(int fir_version) {
        editor.putInt("fir_version", fir_version).commit();
    }

    public String getUpdateLog() {
        // String values default to the empty string, never null, when unset.
        return sharedPreferences.getString("update_log", "");
    }

    public void setUpdateLog(String updateLog) {
        editor.putString("update_log", updateLog).commit();
    }

    public String getUpdataUrl() {
        return sharedPreferences.getString("updata_url", "");
    }

    public void setUpdataUrl(String updataUrl) {
        editor.putString("updata_url", updataUrl).commit();
    }

    public String getFirVersionName() {
        return sharedPreferences.getString("fir_version_name", "");
    }

    public void setFirVersionName(String firVersionName) {
        editor.putString("fir_version_name", firVersionName).commit();
    }

    public String getToken() {
        return sharedPreferences.getString("token", "");
    }

    public void setToken(String token) {
        editor.putString("token", token).commit();
    }
}
