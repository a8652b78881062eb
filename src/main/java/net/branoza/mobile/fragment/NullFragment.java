/*
 * Gives BaseFragment the item_imageview layout and leaves the view, data and event hooks empty,
 * adding no behavior of its own.
 */
package net.branoza.mobile.fragment;

import android.view.View;

import net.branoza.mobile.R;

public class NullFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.item_imageview;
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
