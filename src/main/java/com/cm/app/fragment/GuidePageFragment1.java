/*
 * First guide page: it answers BaseFragment's hooks with the guide_page1 layout and no views or
 * listeners. The second and third pages extend it, so its animation, title and JSON answers apply
 * to them too.
 */
package com.cm.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.cm.app.R;
import com.cm.app.base.BaseFragment;

import org.json.JSONException;

/**
 * 类描述：引导页第一页
 */
public class GuidePageFragment1 extends BaseFragment {

    /**
     * Subclasses override this layout id and keep the empty hooks below.
     */
    @Override
    public int setFragmentContentView() {
        return R.layout.guide_page1;
    }

    @Override
    public void findFragmentViewById(View mView, Bundle savedInstanceState) {

    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    /**
     * Returns null, not a JSON string.
     */
    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }
}
