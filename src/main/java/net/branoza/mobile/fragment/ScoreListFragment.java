/*
 * Connects a host's paging to a RecyclerView. Rows pushed through setData go to the adapter, or
 * wait in mPendingTabs until initData builds it. The scroll listener turns nearing the end of the
 * list into a single onLoadMore call. The listener sets mIsLoading, and setData or setHasMore
 * clear it. mHasMore starts false, so no page is asked for until the host calls setHasMore(true).
 */
package net.branoza.mobile.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.ScoreRecyclerViewAdapter;
import net.branoza.mobile.tab.domain.TabIndexItemData;

/**
 * A paged list of score cards (ArtistDetailActivity). The host pushes each page through setData
 * and is asked for the next one through OnLoadMoreListener.
 */
public class ScoreListFragment extends BaseFragment {

    /**
     * How close to the last row the list has to get before the next page is asked for.
     */
    private static final int LOAD_MORE_OFFSET = 3;

    private RecyclerView mRecyclerView;
    private ScoreRecyclerViewAdapter mAdapter;
    /**
     * Rows that arrive before the view exists; they go to the adapter when it is made.
     */
    private List<TabIndexItemData> mPendingTabs = new ArrayList<>();
    private boolean mHasMore;
    /**
     * Set when the next page has been asked for, cleared when a page arrives or the host says
     * whether there are more, so each page is asked for once.
     */
    private boolean mIsLoading;
    private OnLoadMoreListener mLoadMoreListener;

    public ScoreListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scorelist;
    }

    @Override
    protected void initView(View root) {
        // The layout's root must itself be the RecyclerView; any other root fails this cast.
        mRecyclerView = (RecyclerView) root;
    }

    @Override
    protected void initData() {
        // A recreated view is a new RecyclerView, so it needs its own layout manager each time.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter outlives the view, so rows already loaded come back when the view is
        // rebuilt; pending rows are handed over only on the first build.
        if (mAdapter == null) {
            mAdapter = new ScoreRecyclerViewAdapter(getActivity());
            mAdapter.setData(mPendingTabs, true);
            mPendingTabs.clear();
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Also runs after each layout with dx = dy = 0, so a first page shorter than the
                // screen asks for the next one.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows and LOAD_MORE_OFFSET 3, the next page is asked for once
                // the last visible position reaches 17; mIsLoading then blocks further calls until
                // the host answers.
                if (mHasMore && !mIsLoading && mLoadMoreListener != null
                        && lastPosition >= mAdapter.getItemCount() - LOAD_MORE_OFFSET) {
                    mIsLoading = true;
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Appends the rows, or replaces them when isClear. May be called before the view exists.
     */
    public void setData(List<TabIndexItemData> tabs, boolean isClear) {
        // Any arriving page, even an empty one, ends the pending request, so scrolling can ask
        // again.
        mIsLoading = false;
        if (mAdapter == null) {
            if (isClear) {
                mPendingTabs.clear();
            }
            mPendingTabs.addAll(tabs);
        } else {
            mAdapter.setData(tabs, isClear);
            // The whole list is redrawn, for appends as well as for replacements.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This also clears mIsLoading, so a host that reports no more pages without sending rows still
     * ends the request.
     */
    public void setHasMore(boolean hasMore) {
        mIsLoading = false;
        mHasMore = hasMore;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
