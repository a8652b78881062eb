/*
 * Gives BaseFragment fragment_albumlist as its layout and leaves the view, data and event hooks
 * empty.
 */
package net.branoza.mobile.fragment;

import android.view.View;

import net.branoza.mobile.R;

public class AlbumListFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_albumlist;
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
