/*
 * Abstract base for detail screens with a collapsing toolbar, a backdrop image, a name label and
 * tabbed fragments in a ViewPager. Subclasses supply their content through initViewData and the
 * shared fragment and title lists. initData then attaches the toolbar, the adapter and the tabs.
 */
package net.branoza.mobile.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.common.BaseActivity;

public abstract class BaseDetailActivity extends BaseActivity {


    protected AppBarLayout mAppbar;
    protected ImageView mBackdrop;
    protected CollapsingToolbarLayout mCollapsingToolbar;
    protected TextView mArtistName;
    protected ViewPager mViewpager;
    protected Toolbar mToolbar;
    protected TabLayout mTabs;
    protected CoordinatorLayout mMainContent;
    /**
     * 作用于子类
     */
    protected List<Fragment> mFragmentList = new ArrayList<>();
    protected List<String> mTitleList = new ArrayList<>();

    /**
     * Built when the instance is created, with the same two list objects that subclasses add to,
     * so it exists before any tab content does.
     */
    protected FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);

    @Override
    public int getLayoutId() {
        return R.layout.activity_basedetail;
    }

    @Override
    protected void initView() {

        mBackdrop = (ImageView) findViewById(R.id.basedetail_iv_backdrop);
        mArtistName = (TextView) findViewById(R.id.basedetail_tv_artistname);
        mToolbar = (Toolbar) findViewById(R.id.basedetail_tb_toolbar);
        mAppbar = (AppBarLayout) findViewById(R.id.basedetail_abl_appbar);
        mTabs = (TabLayout) findViewById(R.id.basedetail_t_tabs);
        mViewpager = (ViewPager) findViewById(R.id.basedetail_vp_viewpager);
        mMainContent = (CoordinatorLayout) findViewById(R.id.basedetail_cl_maincontent);

        mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.basedetail_ctl_collapsingtoolbar);
    }

    @Override
    protected void initData() {
        // initViewData runs before setAdapter and setupWithViewPager, so fragments and titles
        // added there are already in the lists handed to the adapter when the pager and tabs are
        // attached.
        initViewData();
        setSupportActionBar(mToolbar);
        mViewpager.setAdapter(mFragmentAdapter);
        mTabs.setupWithViewPager(mViewpager);
    }

    /**
     * 初始化大标题的内容,大背景
     */
    @Override
    protected abstract void initViewData();


    @Override
    protected void initListener() {

    }
}
