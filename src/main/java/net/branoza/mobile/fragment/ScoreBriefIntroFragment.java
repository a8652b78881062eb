/*
 * Returns 0 as its layout id and leaves the view, data and event hooks empty, so it adds no views
 * or behavior.
 */
package net.branoza.mobile.fragment;

import android.view.View;

public class ScoreBriefIntroFragment extends BaseFragment{


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

}
