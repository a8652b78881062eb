/*
 * Gives BaseFragment the fragment_songinfo layout and leaves the view, data and event hooks empty,
 * adding no behavior of its own.
 */
package net.branoza.mobile.fragment;

import android.view.View;

import net.branoza.mobile.R;

public class SongInfoFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_songinfo;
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
