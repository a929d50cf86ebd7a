/*
 * Second guide page: same as the first apart from the guide_page2 layout.
 */
package com.cm.app.fragment;

import com.cm.app.R;

/**
 * 类描述：引导页第二页
 */
public class GuidePageFragment2 extends GuidePageFragment1 {

    @Override
    public int setFragmentContentView() {
        return R.layout.guide_page2;
    }
}
