/*
 * A dialog with two buttons for the step after several images are ready to share; callers attach
 * the click handlers through the getters.
 */
package com.cm.app.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.cm.app.R;

/**
 * 类描述：多图分享准备好后，选择分享方式或直接打开微信朋友圈
 */
public class CustomWeixinDialog2 extends Dialog {
    private Button select_weixin_btn;
    private Button statr_weixin_btn;

    public CustomWeixinDialog2(Context context) {
        // Same run-time style lookup as CustomWeixinDialog: with no dialog style the id is 0 and
        // the default theme applies.
        super(context, context.getResources().getIdentifier("dialog", "style", context.getPackageName()));
        setContentView(R.layout.custom_weixin_dialog2);
        select_weixin_btn = (Button) findViewById(R.id.select_weixin_btn);
        statr_weixin_btn = (Button) findViewById(R.id.statr_weixin_btn);
    }

    public void showDialog() {
        show();
    }

    public Button getSelect_weixin_btn() {
        return select_weixin_btn;
    }

    public Button getStatr_weixin_btn() {
        return statr_weixin_btn;
    }
}
