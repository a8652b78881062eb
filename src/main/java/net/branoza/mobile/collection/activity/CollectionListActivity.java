/*
 * Hosts one CollectionListFragment in a ViewPager behind a TabLayout: initView finds the two
 * views, and initData builds a FragmentAdapter, sets it on the pager, links the tab strip and then
 * hides it. start is the only entry and passes no extras.
 */
package net.branoza.mobile.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.collection.fragment.CollectionListFragment;
import net.branoza.mobile.common.BaseActivity;

/**
 * All collections (琴包), opened from the home grid. Lists them the way MyCollectionActivity lists
 * one user's: a single page ordered by "follownum".
 */
public class CollectionListActivity extends BaseActivity {

    private TabLayout tlTab;
    private ViewPager vpTab;

    private FragmentAdapter mFragmentAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_list;
    }

    @Override
    protected String getTitleText() {
        // Shows the title container before handing back the text, so the title bar appears
        // whenever the title is asked for.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "琴包";
    }

    @Override
    protected void initView() {
        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        vpTab = (ViewPager) findViewById(R.id.vp_tab);
    }

    @Override
    protected void initData() {
        // Built on the activity's fragment manager, so the pages belong to this activity.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        // The only order the app sends is "follownum"; with one page the tab strip is hidden.
        mFragmentAdapter.addTabAndFragment("热门", CollectionListFragment.getInstance("follownum"));
        vpTab.setAdapter(mFragmentAdapter);
        // Linked after setAdapter so the tab strip can build its single tab from the adapter's
        // title.
        tlTab.setupWithViewPager(vpTab);
        tlTab.setVisibility(View.GONE);
    }

}
