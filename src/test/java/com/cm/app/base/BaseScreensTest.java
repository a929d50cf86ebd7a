/*
 * Tests the shared screen bases through the guide screen and its first page fragment. Request JSON
 * goes out AES-encrypted in a single para parameter, and encrypted answers are decrypted and
 * parsed into BaseModel or a list type. The tests also check that map extras keep Bundle values,
 * that phone numbers are checked with toasts, and that failure or success callbacks close the
 * progress dialog.
 */
package com.cm.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cm.app.AppTest;
import com.cm.app.GuideActivity;
import com.cm.app.R;
import com.cm.app.config.aes.AES;
import com.cm.app.model.BaseModel;
import com.dalnotec.app.customviewlibs.base.BaseParentsFragmentActivity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;

/** The app's screen bases: encrypted requests, answers, phone check, failure and success handling. */
public class BaseScreensTest extends AppTest {
    /**
     * Answer whose data is an object; fromJosnGetData keeps data as that object's raw JSON text.
     */
    private static final String ANSWER = "{\"result\":1,\"msg\":\"成功\",\"data\":{\"id\":7}}";
    /**
     * Answer whose data is a plain string, with a different result code so the parsed value can be
     * told apart.
     */
    private static final String PLAIN = "{\"result\":2,\"msg\":\"成功\",\"data\":\"7\"}";

    /**
     * Strips the leading para= and URL-decodes the rest, giving the encrypted text; assumes para
     * is the only parameter.
     */
    private static String para(AjaxParams params) throws Exception {
        return URLDecoder.decode(params.getParamString().substring("para=".length()), "UTF-8");
    }

    @Test
    public void requestParamsAreEncryptedAndAnswersDecrypted() throws Exception {
        BaseFragmentActivity screen = open(GuideActivity.class);
        String json = "{\"action\":\"login\"}";
        // The sent value differs from the JSON but decrypts back to it exactly.
        assertNotEquals(json, para(screen.getAjaxParams(json)));
        assertEquals(json, AES.decrypt(para(screen.getAjaxParams(json))));

        BaseModel model = screen.fromJosnGetData(AES.encrypt(ANSWER));
        assertEquals(1, model.result);
        assertEquals("成功", model.msg);
        assertEquals("{\"id\":7}", model.data);
        assertEquals("7", screen.fromJosn(AES.encrypt(PLAIN), null, BaseModel.class).data);
        try {
            // An empty answer throws instead of returning an empty model.
            screen.fromJosn("");
            fail();
        } catch (Exception e) {
            assertEquals("jsonString is null", e.getMessage());
        }
    }

    @Test
    public void fragmentBaseEncryptsAndDecryptsTheSameWay() throws Exception {
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.myViewPager);
        BaseFragment page = (BaseFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals("{}", AES.decrypt(para(page.getAjaxParams("{}"))));
        assertEquals(2, page.fromJosn(AES.encrypt(PLAIN), null, BaseModel.class).result);
        // For a list, pass a Type token and a null class; for one object, pass a null type and the
        // class.
        List<BaseModel> list = page.fromJosn(AES.encrypt("[" + PLAIN + "]"), new TypeToken<List<BaseModel>>(){}.getType(), null);
        assertEquals("7", list.get(0).data);
        assertEquals("{\"id\":7}", page.fromJosnGetData(AES.encrypt(ANSWER)).data);
    }

    @Test
    public void mapExtrasKeepParcelableValues() throws Exception {
        GuideActivity guide = open(GuideActivity.class);
        // jumpActivity is not accessible from here, so it is called by reflection with a target
        // class, a boolean flag and a map of extras.
        Method jump = BaseParentsFragmentActivity.class.getDeclaredMethod("jumpActivity", Class.class, boolean.class, Map.class);
        jump.setAccessible(true);
        Bundle picked = new Bundle();
        picked.putString("id", "7");
        jump.invoke(guide, GuideActivity.class, false, Collections.singletonMap("picked", picked));
        assertEquals("7", shadowOf(guide).getNextStartedActivity().getBundleExtra("picked").getString("id"));
    }

    @Test
    public void phoneNumberCheck() {
        BaseFragmentActivity screen = open(GuideActivity.class);
        // A +86 prefix with a number starting 13 passes; a number starting 12 fails with a
        // wrong-number toast, and an empty one fails with a fill-in toast.
        assertTrue(screen.checkPhoneNum("13800138000", "+86"));
        assertFalse(screen.checkPhoneNum("12800138000", "86"));
        assertEquals("请填写正确的手机号码", toast());
        assertFalse(screen.checkPhoneNum("", "86"));
        assertEquals("请填写手机号", toast());
    }

    @Test
    public void failureToastsAndSuccessClosesTheProgress() {
        BaseFragmentActivity screen = open(GuideActivity.class);
        screen.customProDialog.showProDialog(null);
        // A failure with no message dismisses the progress dialog and toasts the default failure
        // string; with a message, that message is toasted.
        screen.onBaseFailure(null);
        assertFalse(screen.customProDialog.isShowing());
        assertEquals(app.getString(R.string.on_base_failure_string), toast());
        screen.onBaseFailure(null, "出错了");
        assertEquals("出错了", toast());
        screen.customProDialog.showProDialog(null);
        screen.onBaseSuccess(null);
        assertFalse(screen.customProDialog.isShowing());
    }
}
