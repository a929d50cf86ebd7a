/*
 * Main screen: a WebView page loaded from the configured webview URL, plus two startup checks.
 * initVersion reads update data that MyApp stores in SpImp and, when the update flag is set and a
 * download URL exists, shows a dialog whose confirm button clears the flag and opens that URL,
 * while the cancel button keeps the flag set so the dialog shows again the next time this screen
 * is created. initPermission asks for external storage write access if it is not yet granted; the
 * result is only printed.
 */
package com.cm.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.cm.app.base.BaseWebViewActivity;
import com.cm.app.config.Config;

import org.json.JSONException;

public class MainActivity extends BaseWebViewActivity {
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's storage request among other
     * results.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update dialog is set up before the permission request, so both may be on screen
        // together.
        initVersion();
        initPermission();

    }

    private void initPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty grantResults array, as when the request is interrupted, is treated as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("Granted");
            } else {
                System.out.println("Denied");
            }
        }
    }

    private void initVersion() {
        // Both conditions are needed: the flag alone is not enough without a stored URL to open.
        if (spImp.isIs_up() && !TextUtils.isEmpty(spImp.getUpdataUrl())) {
            customDialog.showDialog2("提示",
                    "当前有最新版本" + spImp.getFirVersionName() + "\n" + spImp.getUpdateLog(),
                    "确认更新", "稍后提示", true);
            customDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spImp.setIs_up(false);
                    customDialog.dismiss();
                    Intent intent = new Intent();
                    // A VIEW intent with the install URL lets the system choose an app to handle
                    // the download link.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(spImp.getUpdataUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
            customDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                    spImp.setIs_up(true);
                }
            });
        }
    }

    @Override
    public WebView initWebView() {
        // Returns null if findViewById has not run yet, since that is the only place webView is
        // assigned.
        return webView;
    }

    @Override
    public String setLoadUrl() {
        return Config.getInstance(getApplication()).getWebview_url();
    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.main_activity);
    }

    @Override
    public void findViewById() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

}
