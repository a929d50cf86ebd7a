// Stand-in for UMeng's ShareAction (SDK not available here): hands the share to the WeChat/QQ app via ACTION_SEND, or reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String text;
    private String title;
    private UMImage media;
    private String targetUrl;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        String pkg = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setPackage(pkg)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, targetUrl == null ? text : text + "\n" + targetUrl)
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra("image_url", media == null ? null : media.getImageUrl());
            activity.startActivity(intent);
            callback.onResult(platform);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            callback.onError(platform, e);
        }
    }
}
