/*
 * Hosts a search screen that swaps between one history fragment and five result fragments inside
 * R.id.content. All six are added once and then shown or hidden within single transactions.
 * mCurrentPosition ties everything together: it indexes mFragment directly, and minus one it
 * indexes the label list given to the SearchView. The SearchView's dismiss and search callbacks
 * and the history fragment's item click each set or read that position and show the matching
 * fragment; for searches they also push the keyword and page 1 into it before it fetches. initData
 * registers a listener on searchHistoryFragment, which only initFragment assigns, so initViewData
 * has to run before it.
 */
package net.branoza.mobile.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.home.searchresult.SearchArtistResultFragment;
import net.branoza.mobile.home.searchresult.SearchGTBResultFragment;
import net.branoza.mobile.home.searchresult.SearchHistoryFragment;
import net.branoza.mobile.home.searchresult.SearchSonsResultFragment;
import net.branoza.mobile.home.searchresult.SearchThreadResultFragment;
import net.branoza.mobile.home.searchresult.SearchVideoResultFragment;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.widget.seachModel.SearchView;

public class SearchActivity extends BaseActivity {
    private TextView sureView;
    private SearchView searchView;
    /**
     * Index into mFragment, where 0 is the history fragment and result positions run 1 to 5, so
     * list.get(mCurrentPosition - 1) gives the matching label; for example, position 2 picks list
     * entry 1 and searchThreadResultFragment.
     */
    private int mCurrentPosition = 0;
    /**
     * Order matters here: entries 1 to 5 must line up with the labels built in initData, so the
     * two lists have to change together.
     */
    private List<BaseRefreshFragment > mFragment = new ArrayList<>();
    //搜索，存搜索值
    private SearchHistoryFragment searchHistoryFragment;
    //搜搜结果
    private SearchGTBResultFragment searchTabResultFragment;
    private SearchArtistResultFragment searchArtistResultFragment;
    private SearchSonsResultFragment searchSonsResultFragment;
    private SearchThreadResultFragment searchThreadResultFragment;
    private SearchVideoResultFragment  searchVideoResultFragment;

    private List<String> list;
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_seach_title, null);
        sureView = (TextView) view.findViewById(R.id.sureView);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        // The runnable dereferences searchView, so it must be posted after searchView is assigned;
        // focus is requested 1000 ms later instead of immediately.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchView.getEditText().requestFocus();
            }
        },1000);
        setTitleView(view);
        // A missing extra falls back to 1; a value of 0 or above 5 would make
        // list.get(mCurrentPosition - 1) below throw IndexOutOfBoundsException.
        mCurrentPosition = getIntent().getIntExtra("mCurrentPosition", 1);
        list = new ArrayList<>();
        list.add("吉他谱");
        list.add("帖子");
        list.add("艺人");
        list.add("视频");
        list.add("歌曲");
        searchView.setDatas(list);
        searchView.setLeftTitle(list.get(mCurrentPosition - 1), mCurrentPosition - 1);
        searchView.setOnDismissUpdateListener(new SearchView.OnDismissUpdateListener() {
            @Override
            public void update(String t, int currPos) {
                // currPos is used unchanged as an mFragment index, and the input box is then
                // refilled with whatever keyword that fragment last stored.
                mCurrentPosition = currPos ;
                showFragmentByPosition();
                searchView.setInputValue( mFragment.get(mCurrentPosition).getKeyWord());
            }
        });
        searchView.setOnSearchUpdateListener(new SearchView.OnSearchUpdateListener() {
            @Override
            public void search(String keyWord) {
                // Blank input only shows a toast; nothing is stored, shown or loaded.
                if (StringUtil.isBlank(keyWord)){
                    Utils.toast(SearchActivity.this,"请输入搜索内容");
                }else{
                    // The stored value is the keyword with the position appended, so "abc"
                    // searched at position 3 is saved as "abc3".
                    SpUtils.putSearchValue(keyWord+mCurrentPosition);
                    Utils.closeSoftKeyboard(SearchActivity.this);
                    // The fragment is shown and its old list cleared before loadData, so results
                    // restart from page 1 on an empty list.
                    showFragmentByPosition();
                    mFragment.get(mCurrentPosition).clearList();
                    loadData(keyWord,1);
                }
            }
        });
        //设置跳转
        searchHistoryFragment.setOnItemClickJumpListener(new SearchHistoryFragment.OnItemClickJumpListener() {
            @Override
            public void onItemClick(int typeValue, String fromValue) {
                // typeValue follows the same 1-based scheme as mCurrentPosition, as the
                // typeValue-1 label lookup shows, and the chosen entry is replayed as a fresh
                // page-1 search.
                searchView.setLeftTitle(list.get(typeValue-1),typeValue-1);
                searchView.showInputView(true);
                searchView.setCurrentPos(typeValue);
                mCurrentPosition = typeValue;
                searchView.setInputValue(fromValue);
                Utils.closeSoftKeyboard(SearchActivity.this);
                showFragmentByPosition();
                loadData(fromValue,1);
            }
        });

    }

    /**
     * Syncs the label, turns on the load flag and stores keyword and pageIndex on the current
     * fragment before calling netWorkData. With mCurrentPosition 0 the label lookup throws, so it
     * only works for positions 1 to 5.
     */
    private void loadData(String keyWord, int pageIndex) {
        searchView.setLeftTitle(list.get(mCurrentPosition - 1),mCurrentPosition - 1);
        BaseRefreshFragment tempFragment = mFragment.get(mCurrentPosition);
        tempFragment.setLoadData(true);
        tempFragment.setKeyWord(keyWord);
        tempFragment.setPageIndex(pageIndex);
        tempFragment. netWorkData( keyWord);
    }

    @Override
    protected String getTitleText() {
        // Called for its side effect of making mTitleViewContainer visible; the returned title
        // text is null.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return null;
    }

    @Override
    protected void initViewData() {
        initFragment();
        initFragmentList();
        addAllFragment();
        FragmentTransaction mTransaction =  getSupportFragmentManager().beginTransaction();
        hideFragment(mTransaction);
        mTransaction.show(searchHistoryFragment).commit();
    }

    private void initFragment() {

        searchHistoryFragment  = new SearchHistoryFragment();

        searchTabResultFragment = new SearchGTBResultFragment();
        // Result fragments start with the load flag off; loadData switches it on for whichever
        // fragment is searched.
        searchTabResultFragment.setLoadData(false);
        searchArtistResultFragment = new SearchArtistResultFragment();
        searchArtistResultFragment.setLoadData(false);
        searchSonsResultFragment = new SearchSonsResultFragment();
        searchSonsResultFragment.setLoadData(false);

        searchThreadResultFragment = new SearchThreadResultFragment();
        searchThreadResultFragment.setLoadData(false);
        searchVideoResultFragment = new SearchVideoResultFragment();
        searchVideoResultFragment.setLoadData(false);
    }

    private void initFragmentList() {
        mFragment.add(searchHistoryFragment);
        mFragment.add(searchTabResultFragment);
        mFragment.add(searchThreadResultFragment);
        mFragment.add(searchArtistResultFragment);
        mFragment.add(searchVideoResultFragment);
        mFragment.add(searchSonsResultFragment);
    }

    private void addAllFragment() {
        // Each fragment is tagged with its simple class name, and any already added are skipped,
        // so a repeat call adds nothing twice.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int len = mFragment.size();
        for(int i = 0; i < len; i++) {
            BaseRefreshFragment fragment = mFragment.get(i);
            if(!fragment.isAdded()) {
                transaction.add(R.id.content, fragment, fragment.getClass().getSimpleName());
            }
        }
        transaction.commit();
    }
    private void showFragmentByPosition() {
        if(!mFragment.isEmpty()) {
            // Only the upper bound is checked: a position of 6 or more is silently ignored, and 0
            // shows the history fragment.
            if(mCurrentPosition < mFragment.size()) {
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                hideFragment(mTransaction);
                mTransaction.show(mFragment.get(mCurrentPosition)).commit();
            }
        }
    }
    private void hideFragment(FragmentTransaction mTransaction) {
        // Hides all six, including the one about to be shown; the show that follows in the same
        // transaction leaves that one visible.
        int len = mFragment.size();
        for(int i = 0; i < len; i++) {
            mTransaction.hide(mFragment.get(i));
        }
    }
    /**
     * currentPos should be 1 to 5 to match the label list used in initData.
     */
    public static void start(Context context, int currentPos) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("mCurrentPosition", currentPos);
        context.startActivity(starter);
    }
}
