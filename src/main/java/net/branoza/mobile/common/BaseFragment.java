/*
 * Fragment base that inflates getLayoutId once, binds views to it, and on the first onCreateView
 * runs initViewData, setViewListener and loadData in that order. The root view is cached in
 * mRootView and returned again on later onCreateView calls. This is why onDestroyView detaches it
 * from its old parent.
 */
package net.branoza.mobile.common;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    /**
     * 在fragment中，显示由resId所指定的布局文件的界面
     */
    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view skips inflation, binding and all three hooks, so loadData does
        // not run again when the fragment's view is recreated.
        if (mRootView != null) {
            return mRootView;
        }

        int resId = getLayoutId();
        // A layout id of 0 or less fails fast with a RuntimeException instead of inflating.
        if (resId > 0) {
            mRootView = inflater.inflate(resId, container, false);
            ButterKnife.bind(this, mRootView);
            initViewData();
            setViewListener();
            loadData();
            return mRootView;
        } else {
            throw new RuntimeException("resId must great than 0");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the cached view must leave its old container here
        // before onCreateView hands it out again.
        ViewGroup parent = (ViewGroup)mRootView.getParent();
        parent.removeView(mRootView);
    }

    protected abstract void initViewData();

    protected abstract void setViewListener();

    public abstract void loadData();
}
