/*
 * Last guide page: the guide_page3 layout plus a start button that passes AdvertActivity to
 * jumpActivityAndFinish; all else comes from GuidePageFragment1.
 */
package com.cm.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cm.app.AdvertActivity;
import com.cm.app.R;

/**
 * 类描述：引导页第三页，点击按钮进入广告页
 */
public class GuidePageFragment3 extends GuidePageFragment1 {
    private Button guide_start_btn;

    @Override
    public int setFragmentContentView() {
        return R.layout.guide_page3;
    }

    @Override
    public void findFragmentViewById(View mView, Bundle savedInstanceState) {
        guide_start_btn = (Button) mView.findViewById(R.id.guide_start_btn);
    }

    @Override
    public void setFragmentListener() {
        // guide_start_btn is only assigned in findFragmentViewById, so this relies on the base
        // class calling that first, or it throws NullPointerException.
        guide_start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivityAndFinish(AdvertActivity.class);
            }
        });
    }
}
