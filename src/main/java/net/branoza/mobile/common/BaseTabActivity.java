/*
 * Activity base that fills the shell with a tab strip and a pager and pairs each tab name with a
 * fragment. initViewData builds a FragmentAdapter on the activity's fragment manager. It attaches
 * that adapter only when getTabNames and getTabFragment are both non-null and equally long.
 * Subclasses still supply getTitleText.
 */
package net.branoza.mobile.common;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;

public abstract class BaseTabActivity extends BaseActivity {

    @BindView(R.id.tl_forum)
    TabLayout tlForum;
    @BindView(R.id.vp_forum)
    ViewPager vpForum;

    private FragmentAdapter mFragmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        String[] tabName = getTabNames();
        List<BaseFragment> fragList = getTabFragment();
        // Example: 3 names and 2 fragments fail this check, so the pager gets no adapter and the
        // tab strip stays empty without any error.
        if (null != tabName && null != fragList && tabName.length == fragList.size()) {
            for (int i = 0; i < fragList.size(); i++) {
                // Tab i shows fragment i, in list order.
                mFragmentAdapter.addTabAndFragment(tabName[i], fragList.get(i));
            }
            vpForum.setAdapter(mFragmentAdapter);
            tlForum.setupWithViewPager(vpForum);
        }
    }

    protected abstract String[] getTabNames();

    protected abstract List<BaseFragment> getTabFragment();

}
