/*
 * Base for the app's fragments: a subclass supplies a layout id and three hooks, and views found
 * in initView are ready for initData and initEvent. All three hooks run again whenever the view is
 * recreated.
 */
package net.branoza.mobile.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(), then calls initView, initData and initEvent in that order. No
 * ButterKnife binding here: a subclass that needs it binds itself.
 */
public abstract class BaseFragment extends Fragment {

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself; attaching it here as well would give the view a parent twice.
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        initData();
        initEvent();
        return root;
    }
}
