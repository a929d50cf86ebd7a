/*
 * Intro screen that pages through three guide fragments in a ViewPager. The fragments are created
 * once, added to a list in page order and handed to ViewPagerAdapter. init must run after
 * findViewById has set mViewPager, or setAdapter would be called on null.
 */
package com.cm.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cm.app.adapter.ViewPagerAdapter;
import com.cm.app.base.BaseFragmentActivity;
import com.cm.app.fragment.GuidePageFragment1;
import com.cm.app.fragment.GuidePageFragment2;
import com.cm.app.fragment.GuidePageFragment3;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 类描述：引导界面
 */
public class GuideActivity extends BaseFragmentActivity {
    protected ViewPager mViewPager;
    protected ViewPagerAdapter myAdapter;
    private ArrayList<Fragment> fragmentsList;
    private GuidePageFragment1 gf1;
    private GuidePageFragment2 gf2;
    private GuidePageFragment3 gf3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Comes after super.onCreate because it uses mViewPager, which only findViewById assigns.
        init();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.guide_page);
    }

    @Override
    public void findViewById() {
        mViewPager = (ViewPager) findViewById(R.id.myViewPager);
    }

    @Override
    public void setListener() {

    }

    private void init() {
        fragmentsList = new ArrayList<Fragment>();
        gf1 = new GuidePageFragment1();
        gf2 = new GuidePageFragment2();
        gf3 = new GuidePageFragment3();
        // The list order is passed to the adapter unchanged, so gf1 is the first entry.
        fragmentsList.add(gf1);
        fragmentsList.add(gf2);
        fragmentsList.add(gf3);

        myAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
        mViewPager.setAdapter(myAdapter);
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
        // No JSON payload is supplied for this screen.
        return null;
    }

    @Override
    public void onResume() {
        // onResume and onPause only delegate to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
