/*
 * Fragment version of the tab screen: initViewData pairs getTabNames with getTabFragment in a
 * FragmentAdapter and links the pager to the tab strip. Nothing is attached unless both results
 * are non-null and the same length. Subclasses still implement setViewListener and loadData from
 * BaseFragment.
 */
package net.branoza.mobile.common;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;

/**
 * API: 标签Fragment
 */
public abstract class BaseTabFragment extends BaseFragment {

    @BindView(R.id.tl_forum)
    TabLayout tlForum;
    @BindView(R.id.vp_forum)
    ViewPager vpForum;

    private FragmentAdapter mFragmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void initViewData() {
        // Uses the child fragment manager, so the tab fragments are owned by this fragment rather
        // than by the activity as in BaseTabActivity.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager());

        String[] tabName = getTabNames();
        List<BaseFragment> fragList = getTabFragment();
        // Example: 2 names and 3 fragments fail this check, and the pager is left without an
        // adapter and without an error.
        if (null != tabName && null != fragList && tabName.length == fragList.size()) {
            for (int i = 0; i < fragList.size(); i++) {
                mFragmentAdapter.addTabAndFragment(tabName[i], fragList.get(i));
            }
            vpForum.setAdapter(mFragmentAdapter);
            tlForum.setupWithViewPager(vpForum);
        }
    }

    protected abstract String[] getTabNames();

    protected abstract List<BaseFragment> getTabFragment();
}
