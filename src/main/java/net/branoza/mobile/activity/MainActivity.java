/*
 * Hosts five tab fragments in one container and switches among them by hiding all of them and
 * showing the one at mCurrentPosition, while marking the matching tab view as selected. onCreate
 * either recovers the existing fragments by their class-name tags after the activity is recreated,
 * or creates new ones and reads the starting index from the Intent. It then fills the fragment and
 * tab lists, adds any fragment not yet attached, shows the current one and refreshes the tab
 * state. mFragment and mTabs use the same order (home, music, video, community, me), so one
 * position indexes both.
 */
package net.branoza.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.forum.ForumFragment;
import net.branoza.mobile.home.HomeFragment;
import net.branoza.mobile.me.MeHomeFragment;
import net.branoza.mobile.tab.TabFragment;
import net.branoza.mobile.video.VideoHomeFragment;

import org.herac.tuxguitar.android.toolbar.TextImageView;

public class MainActivity extends BaseActivity {

    //记录fragment当前位置
    private int mCurrentPosition = 0;
    /**
     * Fragment references come either from the getInstance factories or from fragment manager
     * lookups on the restore path.
     */
    private HomeFragment mHomeFragment;
    private TabFragment mTabFragment;
    private ForumFragment mForumFragment;
    private VideoHomeFragment mVideoFragment;
    private MeHomeFragment mMeFragment;

    /**
     * Order must match the TAB_ constants, because mCurrentPosition is used directly as an index
     * into this list.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Same order as mFragment, so updateTabStatus selects the tab that matches the fragment being
     * shown.
     */
    private List<View> mTabs =new ArrayList<>();

    /**
     * Intent extra key carrying the starting tab index; it is read only on a fresh start, not on
     * restore.
     */
    private static final String _INDEX = "_index";
    private static final String EXTRA_CURRENT_POSITION = "currentPosition";
    /**
     * Video is index 2 and community is 3, which is why initFragmentList and initTabs add video
     * before community.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_MUSIC = 1;
    private static final int TAB_VIDEO = 2;
    private static final int TAB_COMMUNITY = 3;
    private static final int TAB_ME = 4;

    @BindView(R.id.activity_fragmenthome_content)
    FrameLayout mRealContent;
    @BindView(R.id.tab_home)
    TextImageView mHome;

    @BindView(R.id.tab_music)
    TextImageView mMusic;
    @BindView(R.id.tab_community)
    TextImageView mCommunity;

    @BindView(R.id.tab_video)
    TextImageView mVideo;
    @BindView(R.id.tab_me)
    TextImageView mMe;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager keeps the fragments across recreation, so they are looked up by the
        // simple-class-name tags given in addAllFragment instead of being created again.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_CURRENT_POSITION)) {
            mCurrentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, 0); //恢复被回收时的位置点
            mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            mTabFragment = (TabFragment) getSupportFragmentManager().findFragmentByTag(TabFragment.class.getSimpleName());
            mForumFragment = (ForumFragment) getSupportFragmentManager().findFragmentByTag(ForumFragment.class.getSimpleName());
            mVideoFragment = (VideoHomeFragment) getSupportFragmentManager().findFragmentByTag(VideoHomeFragment.class.getSimpleName());
            mMeFragment = (MeHomeFragment) getSupportFragmentManager().findFragmentByTag(MeHomeFragment.class.getSimpleName());
        } else {
            // New fragments are created only when there is no saved position, otherwise duplicates
            // would be added next to the restored ones.
            initFragment();
            Intent intent = getIntent();
            mCurrentPosition = intent.getIntExtra(_INDEX, 0);
        }
        hideTitle(true);
        // Order matters: both lists must be filled before the add, show and selection steps, since
        // those steps iterate the lists and return early when they are empty.
        initFragmentList();
        addAllFragment();
        showFragmentByPosition();
        initTabs();
        updateTabStatus();
    }

    private void initFragmentList(){
        // Clearing first keeps repeated calls from growing the list past five entries and shifting
        // the indexes.
        mFragment.clear();
        mFragment.add(mHomeFragment);
        mFragment.add(mTabFragment);
        mFragment.add(mVideoFragment);
        mFragment.add(mForumFragment);
        mFragment.add(mMeFragment);
    }

    private void initTabs(){
        mTabs.clear();
        mTabs.add(mHome);
        mTabs.add(mMusic);
        mTabs.add(mVideo);
        mTabs.add(mCommunity);
        mTabs.add(mMe);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate takes the restore path and reopens on the same tab.
        outState.putInt(EXTRA_CURRENT_POSITION, mCurrentPosition);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViewData() {

    }

    private void initFragment(){
        mHomeFragment = HomeFragment.getInstance();
        mForumFragment = ForumFragment.getInstance();
        mTabFragment = TabFragment.getInstance();
        mVideoFragment = VideoHomeFragment.getInstance();
        mMeFragment = MeHomeFragment.getInstance();
    }

    /**
     * Adds in a single transaction; the isAdded check skips restored fragments that are already
     * attached. Each fragment is tagged with its class simple name, which the restore path relies
     * on.
     */
    private void addAllFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0, len = mFragment.size(); i < len; i++) {
            Fragment fragment = mFragment.get(i);
            if (!fragment.isAdded())
                transaction.add(R.id.activity_fragmenthome_content, fragment, fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    @Override
    @OnClick({R.id.tab_home, R.id.tab_music, R.id.tab_community, R.id.tab_video, R.id.tab_me})
    public void onClick(View v) {
        // An unknown id leaves mCurrentPosition unchanged, but the current fragment is still shown
        // again and the tab state refreshed.
        switch (v.getId()) {
            case R.id.tab_home:
                mCurrentPosition = TAB_HOME;
                mHome.setSelected(true);
                break;
            case R.id.tab_music:
                mCurrentPosition = TAB_MUSIC;
                break;
            case R.id.tab_community:
                mCurrentPosition = TAB_COMMUNITY;
                break;
            case R.id.tab_video:
                mCurrentPosition = TAB_VIDEO;
                break;
            case R.id.tab_me:
                mCurrentPosition = TAB_ME;
                break;
            default:
                break;
        }
        // For example, tapping tab_community sets position 3, which shows mFragment.get(3), the
        // forum fragment, and selects mTabs.get(3), mCommunity.
        showFragmentByPosition();
        updateTabStatus();
    }

    private void updateTabStatus(){
        // A position at or beyond the list size, such as an Intent index of 7, leaves every tab's
        // selected state untouched.
        if(mTabs.isEmpty() || mCurrentPosition >= mTabs.size()){
            return;
        }

        // All tabs are deselected first, so exactly one remains selected after the loop.
        for(int i = 0, len = mTabs.size(); i < len; i++){
            mTabs.get(i).setSelected(false);
        }

        mTabs.get(mCurrentPosition).setSelected(true);
    }

    private void showFragmentByPosition(){
        // With an out-of-range position, no transaction is built and the fragments keep their
        // current visibility.
        if(mFragment.isEmpty() || mCurrentPosition >= mFragment.size()){
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every fragment and then showing one in the same transaction leaves only that
        // fragment visible after commit.
        hideFragment(transaction);
        transaction.show(mFragment.get(mCurrentPosition)).commit();
    }

    private void hideFragment(FragmentTransaction transaction){
        for (int i = 0, len = mFragment.size(); i < len; i++) {
            transaction.hide(mFragment.get(i));
        }
    }

    /**
     * The index passed here selects the first tab shown; valid values are the TAB_ constants 0 to
     * 4.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(_INDEX, index);
        context.startActivity(intent);
    }
}
