package com.dalnotec.app.customviewlibs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.app.AppTest;
import com.dalnotec.app.customviewlibs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The customviewlibs dialogs. */
public class DialogsTest extends AppTest {
    private Activity screen;

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void customDialogFillsDefaultButtonsAndHidesCancel() {
        CustomDialog dialog = new CustomDialog(screen);
        dialog.showDialog("标题", "内容", "", null, false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("内容", text(dialog.getView(), R.id.txtMsg));
        assertEquals("确定", dialog.getSureBtn().getText().toString());
        assertEquals("取消", dialog.getCancelBtn().getText().toString());
        assertEquals(View.GONE, dialog.getCancelBtn().getVisibility());
        dialog.dismiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customDialog1HidesTheCancelArea() {
        CustomDialog1 dialog = new CustomDialog1(screen);
        dialog.showDialog("标题", "内容", "好", "不", false);
        assertTrue(dialog.isShowing());
        assertEquals("好", dialog.getSureBtn().getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancelLayout).getVisibility());
        dialog.showDialog2("标题", "内容", "好", "不", true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancelLayout).getVisibility());
    }

    @Test
    public void progressDialogAnimatesWhileShown() {
        CustomProDialog dialog = new CustomProDialog(screen);
        dialog.showProDialog("");
        assertTrue(dialog.isShowing());
        assertEquals("正在加载请稍后...", text(dialog.getView(), R.id._txtMsg));
        AnimationDrawable loading = (AnimationDrawable) ((ImageView) dialog.getView().findViewById(R.id.imageView)).getDrawable();
        assertTrue(loading.isRunning());
        dialog.dismiss();
        assertFalse(loading.isRunning());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plainProgressDialogShowsItsMessage() {
        CustomProDialog1 dialog = new CustomProDialog1(screen);
        dialog.showProDialog("处理中...");
        assertTrue(dialog.isShowing());
        assertEquals("处理中...", text(dialog.getView(), R.id._txtMsg));
    }
}
