/*
 * Shows a thread's post list in a vertical RecyclerView driven by ThreadDetailAdapter and passes
 * adapter and scroll events to listeners supplied by the host. initView binds rcyContent, and
 * initData builds the adapter over the shared mData list, then wires scroll, load-more and reply
 * callbacks. Each callback reads its listener field only when the event fires, so the setters work
 * before or after initData. setData and setRate need mAdapter, so they must not be called before
 * initData runs. onResume and onPause resume and pause the adapter's web views along with the
 * fragment.
 */
package net.branoza.mobile.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.forum.adapter.ThreadDetailAdapter;
import net.branoza.mobile.forum.domain.RateItem;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.domain.TabDetailData;

public class DiscussListFragment extends BaseFragment {

    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    /**
     * Passed to the adapter's constructor; setData and clearData clear this same list object.
     */
    private List<ThreadPostItem> mData = new ArrayList<>();
    private ThreadDetailAdapter mAdapter;
    private ScoreDetailActivity.OnScrollListener mOnScrollListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private ThreadDetailAdapter.OnReplyClickListener mOnReplyClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discusslist;
    }

    /**
     * initData dereferences rcyContent, so it depends on this binding having already run.
     */
    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcyContent.setLayoutManager(layoutManager);
        mAdapter =  new ThreadDetailAdapter(getActivity(), rcyContent, mData, false);
        rcyContent.setAdapter(mAdapter);

        rcyContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips callbacks with no vertical movement, so horizontal-only or zero-delta
                // scroll events do not notify the host.
                if(mOnScrollListener != null && dy != 0){
                    mOnScrollListener.onScroll();
                }
            }
        });

        // Forwards to whatever OnLoadMoreListener is set at the time of the event; with none set,
        // load-more requests are dropped.
        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(mOnLoadMoreListener != null){
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });

        mAdapter.setOnReplyClickListener(new ThreadDetailAdapter.OnReplyClickListener() {
            @Override
            public void onClick(ThreadPostItem item, int pos) {
                if(mOnReplyClickListener != null){
                    mOnReplyClickListener.onClick(item, pos);
                }
            }
        });

    }

    @Override
    protected void initEvent() {

    }

    public void setData(int pageIndex, TabDetailData tabDetailData) {
        // Both page 1 and page 2 reset the list. For example, pageIndex 3 keeps the existing items
        // in mData before the adapter receives the new posts.
        if(pageIndex == 1 || pageIndex == 2){//清空数据
            mData.clear();
        }
        // tabDetailData must be non-null; its postlist and need_more flag are handed straight to
        // the adapter.
        mAdapter.setData(tabDetailData.postlist, tabDetailData.need_more);
    }

    public void clearData() {
        // mData is assigned at construction, so this check only guards the call; unlike setData,
        // it does not touch the adapter.
        if(mData != null){
            mData.clear();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setRate(List<RateItem> list) {
        mAdapter.setRate(list);
    }

    public void setOnReplyClickListener(ThreadDetailAdapter.OnReplyClickListener onReplyClickListener) {
        mOnReplyClickListener = onReplyClickListener;
    }

    public void setOnScrollListener(ScoreDetailActivity.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void onResume() {
        // mAdapter is created in initData, so the fragment must be resumed only after that has
        // run, or this call fails.
        mAdapter.resumeAllWebView();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Web views are paused before the base class handles onPause.
        mAdapter.pauseAllWebView();
        super.onPause();
    }

}
