/*
 * Checks AdvertActivity: a served ad image with a countdown that hands over to MainActivity, and a
 * direct move to MainActivity when there is no usable ad.
 */
package com.cm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

public class AdvertTest extends AppTest {

    @Test
    public void showsTheAdThenCountsDownToMain() throws Exception {
        AdvertActivity ad = open(AdvertActivity.class);
        ImageView image = (ImageView) ad.findViewById(R.id.ad_iv);
        TextView countdown = (TextView) ad.findViewById(R.id.ad_tv);
        // The image arrives from the backend on another thread, so the looper runs until the
        // drawable is set.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // idleFor advances Robolectric's clock: after two seconds one remains, and after the third
        // the screen starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1秒关闭", countdown.getText().toString());
        assertFalse(ad.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), next(ad).getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void noAdGoesStraightToMain() throws Exception {
        // Three no-ad cases: an empty image field, a reply that is not JSON, and no server at all.
        for (String answer : new String[]{"{\"android_src\":\"\"}", "not json", null}) {
            serverAnswers("/ad", answer);
            AdvertActivity ad = open(AdvertActivity.class);
            waitFor(ad::isFinishing);
            assertEquals(answer, MainActivity.class.getName(), next(ad).getComponent().getClassName());
        }
    }
}
