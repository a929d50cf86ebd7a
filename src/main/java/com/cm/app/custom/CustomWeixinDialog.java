/*
 * A dialog offering two Weixin share options as clickable rows; it sets no listeners itself, so
 * callers attach them through the getters and show it with showDialog.
 */
package com.cm.app.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.cm.app.R;

/**
 * 类描述：微信分享方式选择（链接加图片 / 多张图片）
 */
public class CustomWeixinDialog extends Dialog {
    private RelativeLayout link_pic_re;
    private RelativeLayout morepic_re;

    public CustomWeixinDialog(Context context) {
        // The style is looked up by the name dialog at run time; if none exists the id is 0 and
        // the default dialog theme applies.
        super(context, context.getResources().getIdentifier("dialog", "style", context.getPackageName()));
        setContentView(R.layout.custom_weixin_dialog);
        link_pic_re = (RelativeLayout) findViewById(R.id.link_pic_re);
        morepic_re = (RelativeLayout) findViewById(R.id.morepic_re);
    }

    public void showDialog() {
        show();
    }

    public RelativeLayout getLink_pic_re() {
        return link_pic_re;
    }

    public RelativeLayout getMorepic_re() {
        return morepic_re;
    }
}
