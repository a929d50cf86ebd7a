/*
 * Application entry that starts push, sharing and update services and keeps update state in SpImp
 * for MainActivity. onCreate initialises the push library with MainActivity as the default push
 * target, then the FIR service, starts a version check, and registers Weixin and QQ keys from
 * string resources. The check compares the remote numeric version with the installed versionCode:
 * when the remote one is higher it saves version, changelog, install URL and display name and
 * leaves the update flag as it was; when equal or lower it records the remote version only if none
 * was stored and clears the flag.
 */
package com.cm.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.leanpushlibs.LeanPushLib;
import com.avos.avoscloud.PushService;
import com.cm.app.model.FirModel;
import com.cm.app.sp.SpImp;
import com.google.gson.Gson;
import com.umeng.socialize.PlatformConfig;

import im.fir.sdk.FIR;
import im.fir.sdk.VersionCheckCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {
    private ApplicationInfo info;
    private String strKey_BugHD;
    private Gson gson;
    private SpImp spim;
    /**
     * Static so the last fetched display version can be read without a reference to this object;
     * null until a check succeeds.
     */
    public static String firVersionName;


    @Override
    public void onCreate() {
        gson = new Gson();
        spim = SpImp.getInstance(MyApp.this);
        LeanPushLib.init(MyApp.this);
        PushService.setDefaultPushCallback(this, MainActivity.class);
        super.onCreate();
        FIR.init(getApplicationContext());//初始化FIR服务
        initVersion();


        PlatformConfig.setWeixin(getResources().getString(R.string.wexin_app_id), getResources().getString(R.string.wexin_app_secret));
        PlatformConfig.setQQZone(getResources().getString(R.string.qq_app_id), getResources().getString(R.string.qq_app_secret));
    }

    private void initVersion() {
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, which leaves the key null for the
            // check below.
            if (info != null && info.metaData != null) {
                strKey_BugHD = info.metaData.getString("FIR_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The result comes back through these callbacks; onFail, onStart and onFinish only call
        // the base class, so a failed check leaves the stored update data unchanged.
        FIR.checkForUpdateInFIR(strKey_BugHD, new VersionCheckCallback() {
                    @Override
                    public void onSuccess(String versionJson) {

                        System.out.println(versionJson);

                        JSONObject jsonObject;

                        try {
                            // Parsed only to validate: text that is not JSON returns here before
                            // Gson runs, and the parsed object is not used further.
                            jsonObject = new JSONObject(versionJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        FirModel firModel = gson.fromJson(versionJson, FirModel.class);
                        int firVersionCode;
                        try {
                            // The remote version is parsed as a decimal integer, e.g. "3" becomes
                            // 3, and compared with the installed versionCode.
                            firVersionCode = Integer.valueOf(firModel.getVersion());
                            firVersionName = firModel.getVersionShort();
                            PackageManager manager = getApplicationContext().getPackageManager();
                            PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                            if (info != null) {
                                int currentVersionCode = info.versionCode;//当前本地apk版本
                                //对比版本
                                if (firVersionCode > currentVersionCode) {//线上版本比本地apk高需要更新
                                    spim.setFir_version(firVersionCode);
                                    spim.setUpdateLog(firModel.getChangelog());
                                    spim.setUpdataUrl(firModel.getInstallUrl());
                                    spim.setFirVersionName(firVersionName);
                                    //初始化时
                                    if (!spim.isIs_up()) {
                                        spim.setIs_up(false);
                                    } else {
                                        spim.setIs_up(true);
                                    }
                                } else if (firVersionCode == currentVersionCode) {//当前已经是最新版

                                    // Zero in SpImp means no remote version has been recorded yet;
                                    // the first equal check stores it.
                                    if (spim.getFir_version() == 0) {//表示没有更新过
                                        spim.setFir_version(firVersionCode);
                                        if (spim.isIs_up()) {
                                            spim.setIs_up(false);
                                        }
                                    } else {
                                        if (spim.isIs_up()) {
                                            spim.setIs_up(false);
                                        }
                                    }
                                } else if (firVersionCode < currentVersionCode) {
                                    if (spim.getFir_version() == 0) {
                                        spim.setFir_version(firVersionCode);
                                        if (spim.isIs_up()) {
                                            spim.setIs_up(false);
                                        }
                                    }
                                    if (spim.isIs_up()) {
                                        spim.setIs_up(false);
                                    }

                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Reached only past the JSON check; the early return on invalid JSON skips
                        // this call.
                        super.onSuccess(versionJson);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }
        );
    }
}
