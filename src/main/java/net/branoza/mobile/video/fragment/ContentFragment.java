/*
 * Fragment that supplies only its layout id and a factory; its init, listener and load hooks do
 * nothing.
 */
package net.branoza.mobile.video.fragment;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;

/**
 * 内容
 */

public class ContentFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content;
    }

    /**
     * Returns a new instance on each call, with no arguments set.
     */
    public static ContentFragment getInstance() {
        return new ContentFragment();
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void loadData() {

    }
}
