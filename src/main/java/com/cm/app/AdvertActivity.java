/*
 * Splash advert screen: posts to the configured ad URL, shows the image named by the response's
 * android_src field, then counts down and opens MainActivity. Every failure on the way (network
 * error, missing key, empty source, or an exception while posting) goes straight to MainActivity
 * instead. The countdown is driven by the handler re-posting message 1 each second until recLen
 * reaches zero, and onDestroy clears pending messages so a screen that has already gone does not
 * jump again later.
 */
package com.cm.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.app.base.BaseFragmentActivity;
import com.cm.app.config.Config;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertActivity extends BaseFragmentActivity {
    private DisplayMetrics localDisplayMetrics;
    private float screenWidth;
    private ImageView ad_iv;
    private TextView ad_tv;
    //时长请自行更改
    private int recLen = 3;
    private FinalBitmap finalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = this.localDisplayMetrics.widthPixels;

        super.onCreate(savedInstanceState);

        finalBitmap = FinalBitmap.create(this);
        init();
    }

    private void init() {
        try {
            AjaxParams params = new AjaxParams();

            fh.post(Config.getInstance(getApplication()).getAd_url(), params, new AjaxCallBack<String>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // The reply can arrive after the screen has already been left; returning here
                    // avoids starting MainActivity a second time.
                    if (isFinishing()) return; // 已离开广告页
                    jumpActivityAndFinish(MainActivity.class);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    if (isFinishing()) return; // 已离开广告页
                    try {
                        // getString throws when the key is missing, which lands in the catch below
                        // and also goes to MainActivity.
                        String android_src = new JSONObject(s).getString("android_src");
                        System.out.println(android_src);
                        if (TextUtils.isEmpty(android_src)) {
                            jumpActivityAndFinish(MainActivity.class);
                            return;
                        }

                        finalBitmap.display(ad_iv, android_src);

                        ad_tv.setVisibility(View.VISIBLE);
                        // The first tick is scheduled one second out; handleMessage then keeps
                        // re-posting until recLen hits zero.
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jumpActivityAndFinish(MainActivity.class);
                    }
                }
            });
        } catch (Exception e) {
            // Covers anything thrown while building or sending the request, so the user still
            // reaches MainActivity.
            e.printStackTrace();
            jumpActivityAndFinish(MainActivity.class);

        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.advert_activity);
    }

    @Override
    public void findViewById() {
        ad_iv = (ImageView) findViewById(R.id.ad_iv);
        ad_tv = (TextView) findViewById(R.id.ad_tv);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    protected void onDestroy() {
        // 离开广告页时取消未到时的倒计时
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created as a field, so it is bound to the thread that builds the activity and its messages
     * may touch ad_tv directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The decrement comes before the label update and the check, so the starting
                    // value is never shown.
                    recLen--;
                    ad_tv.setText(recLen + "秒关闭");
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        ad_tv.setVisibility(View.GONE);
                        jumpActivityAndFinish(MainActivity.class);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
