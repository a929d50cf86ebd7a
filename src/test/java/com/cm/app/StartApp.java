/*
 * Walks the launch flow in order, each step opening the screen the previous one started. It covers
 * every guide page, the advert screen once its image is set and its countdown ends, then the main
 * web screen and any dialog over it. Each screen's visible views are printed as text.
 */
package com.cm.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.app.base.BaseFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command, not a test: mvn clean test -Dtest=StartApp
 * Runs the app in its host as a user would, from the launcher screen to the main web screen, printing each screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity guide = next(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.myViewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        View lastPage = null;
        for (int i = 0; i < pages.getCount(); i++) {
            pager.setCurrentItem(i);
            idle();
            lastPage = ((BaseFragment) pages.getItem(i)).getRoot_view();
            show(guide.getClass().getSimpleName() + ", page " + (i + 1) + " of " + pages.getCount(), lastPage);
        }
        lastPage.findViewById(R.id.guide_start_btn).performClick();
        System.out.println("-- pressed the last page's button");

        // next on an activity gives the intent it started, and next on that intent opens it, so
        // this is the screen the guide started.
        Activity advert = next(next(guide));
        ImageView image = (ImageView) advert.findViewById(R.id.ad_iv);
        // Printing waits until the advert image has been set.
        waitFor(() -> image.getDrawable() != null);
        show(advert.getClass().getSimpleName(), advert.getWindow().getDecorView());
        Intent main = null;
        // Advances the main looper one second per pass, printing the countdown text, until the
        // advert screen has started the next screen; if it never does, this loops forever.
        while (main == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("-- 1 second later: " + ((TextView) advert.findViewById(R.id.ad_tv)).getText());
            main = next(advert);
        }

        Activity web = next(main);
        show(web.getClass().getSimpleName(), web.getWindow().getDecorView());
        // A dialog still showing over the main screen, such as the update prompt, is printed too.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("Dialog over " + web.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
    }

    /**
     * Opens the activity named by the intent's component, passing the intent itself; an unknown
     * class name or a non-activity class throws.
     */
    private static Activity next(Intent intent) throws Exception {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static void show(String screen, View root) {
        System.out.println("== " + screen);
        describe(root);
    }

    /**
     * Depth-first walk that skips a hidden view together with its whole subtree. WebView is tested
     * before ViewGroup because it is one, and buttons print under their own class name because
     * they are TextViews. An image with no intrinsic size prints -1 for that side.
     */
    private static void describe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("   web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            Drawable picture = ((ImageView) view).getDrawable();
            System.out.println("   picture: " + (picture == null ? "none"
                    : picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
