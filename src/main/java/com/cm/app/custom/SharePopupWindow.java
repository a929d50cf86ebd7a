/*
 * A full-width popup built from the layout id the caller passes; callers find its item views
 * through getmMenuView and decide where to show it.
 */
package com.cm.app.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 类描述：底部分享弹窗，点击外部消失
 */
public class SharePopupWindow extends PopupWindow {
    private View mMenuView;

    public SharePopupWindow(Activity context, int layoutId) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here transparent, is set along with focusable and
        // outside-touchable so a touch outside or the back key dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getmMenuView() {
        return mMenuView;
    }
}
