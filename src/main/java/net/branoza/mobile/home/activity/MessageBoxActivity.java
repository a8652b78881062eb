/*
 * Message box screen with two tabs, friend messages and reminders, each backed by a
 * MessageBoxListFragment in a ViewPager linked to a TabLayout. start sends users who are not
 * logged in to the login screen. Otherwise it passes a type extra, which initData reads to choose
 * the opening tab.
 */
package net.branoza.mobile.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.home.fragment.MessageBoxListFragment;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.util.SpUtils;

public class MessageBoxActivity extends BaseActivity {
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.vp_tab)
    ViewPager vpTab;
    private static final String _TYPE = "_type";
    private int mPageIndex = 1;
    private FragmentAdapter mFragmentAdapter;

    public static void start(Context context, String type) {

        if (!SpUtils.isLogging()) {
            LoginActivity.start(context);
        } else {
            Intent starter = new Intent(context, MessageBoxActivity.class);
            starter.putExtra(_TYPE, type);
            context.startActivity(starter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_box;
    }

    @Override
    protected String getTitleText() {
        mTitleViewContainer.setVisibility(View.VISIBLE);
        mTitleViewContainer.setBackgroundResource(R.color.cl_msg_box);
        return "消息";
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra(_TYPE);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mFragmentAdapter.addTabAndFragment("好友消息", MessageBoxListFragment.getInstance("friend"));
        mFragmentAdapter.addTabAndFragment("提醒", MessageBoxListFragment.getInstance("notice"));
        vpTab.setAdapter(mFragmentAdapter);
        // The tab strip takes its titles from the adapter, so tabs appear in the order they were
        // added: friend first, notice second.
        tlTab.setupWithViewPager(vpTab);
        // Example: "system" in any letter case opens the notice tab at index 1, while "newpm" or
        // any other value opens friend messages. The extra must be present, since equalsIgnoreCase
        // is called on it.
        if (type.equalsIgnoreCase("system")) vpTab.setCurrentItem(1);
        else vpTab.setCurrentItem(0);
    }

}
