/*
 * Shows a two-tab screen where each tab is a HomeTabListFragment for a different list type,
 * "newtab" or "hottab", paged in a ViewPager that is linked to a TabLayout. Tapping the title bar
 * opens search. The pages are created in initViewData, after the views have been bound.
 */
package net.branoza.mobile.tab;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.home.activity.SearchActivity;

public class TabFragment extends BaseFragment {
    @BindView(R.id.common_title_container)
    RelativeLayout commonTitleContainer;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.vp_tab)
    ViewPager vpTab;
    private FragmentAdapter mFragmentAdapter;

    public static TabFragment getInstance() {
        return new TabFragment();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initViewData() {

        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        mFragmentAdapter.addTabAndFragment("\u6700\u65b0\u5409\u4ed6\u8c31", HomeTabListFragment.getInstance("newtab"));
        mFragmentAdapter.addTabAndFragment("\u70ed\u95e8\u5409\u4ed6\u8c31", HomeTabListFragment.getInstance("hottab"));
        vpTab.setAdapter(mFragmentAdapter);
        // This is called after setAdapter so the TabLayout builds its tabs from the pager's
        // adapter.
        tlTab.setupWithViewPager(vpTab);
    }

    @Override
    protected void setViewListener() {

    }

    @OnClick(R.id.common_title_container)
    public void onClick() {
        SearchActivity.start(getContext(), 1);
    }
}
