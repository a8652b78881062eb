/*
 * Shows a user's collection as a single list page inside a pager, with the tab strip hidden. start
 * passes the uid as an intent extra, and initData reads it into mUid. mUid chooses between the
 * own-list and other-user titles in getTitleText and is passed on to the list fragment.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.me.fragment.MyCollectionListFragment;
import net.branoza.mobile.util.StringUtil;

public class MyCollectionActivity extends BaseActivity {


    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.vp_tab)
    ViewPager vpTab;

    private FragmentAdapter mFragmentAdapter;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        intent.putExtra("_uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected String getTitleText() {
        // Supplying the title also makes the title bar visible.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return StringUtil.isBlank(mUid) ? "我的琴包" : "他的琴包";
    }

    @Override
    protected void initData() {
        // A missing or blank uid is treated as the current user's collection.
        mUid = getIntent().getStringExtra("_uid");
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mFragmentAdapter.addTabAndFragment("热门", MyCollectionListFragment.getInstance("follownum", mUid));
        vpTab.setAdapter(mFragmentAdapter);
        tlTab.setupWithViewPager(vpTab);
        // There is only one tab, so the strip is hidden while it stays linked to the pager.
        tlTab.setVisibility(View.GONE);
    }

}
