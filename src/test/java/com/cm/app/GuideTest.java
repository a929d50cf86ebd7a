/*
 * Robolectric tests for the guide screen. Its pager must hold three pages. Pressing the start
 * button on the last page must start the advert screen, finish the guide and queue the forward
 * enter animation, while Back must finish it with the back enter animation.
 */
package com.cm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import org.junit.Test;

public class GuideTest extends AppTest {

    @Test
    public void lastPageButtonGoesOnToTheAdSplash() {
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.myViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Flushes the work queued by the page change before the last page's button is clicked.
        idle();
        guide.findViewById(R.id.guide_start_btn).performClick();
        assertEquals(AdvertActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals(R.anim.activity_input, shadowOf(guide).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void backClosesTheScreenWithTheBackAnimation() {
        GuideActivity guide = open(GuideActivity.class);
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
        assertEquals(R.anim.activity_back_input, shadowOf(guide).getPendingTransitionEnterAnimationResourceId());
    }
}
