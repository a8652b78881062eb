/*
 * Shows video items in a two-column grid RecyclerView backed by VideoRecyclerViewAdapter and
 * reports vertical scrolling to a host listener. initView takes the layout's root as the
 * RecyclerView, and initData then sets up the grid, the adapter and the scroll callback. setData
 * passes new data and a clear flag to the adapter and then redraws the whole list, so it must not
 * be called before initData has created the adapter.
 */
package net.branoza.mobile.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.VideoRecyclerViewAdapter;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.domain.TabDetailData;

public class VideoListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private VideoRecyclerViewAdapter mVideoRecyclerViewAdapter;
    private ScoreDetailActivity.OnScrollListener mOnScrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initView(View root) {
        // The root of fragment_recyclerview must itself be a RecyclerView; any other root type
        // makes this cast throw ClassCastException.
        mRecyclerView = (RecyclerView) root;
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 2));

        mVideoRecyclerViewAdapter = new VideoRecyclerViewAdapter(getActivity());

        mRecyclerView.setAdapter(mVideoRecyclerViewAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero vertical delta, such as a horizontal-only scroll event, does not notify
                // the host.
                if(mOnScrollListener != null && dy != 0){
                    mOnScrollListener.onScroll();
                }
            }
        });

    }

    @Override
    protected void initEvent() {

    }

    /**
     * The adapter uses isClear to decide whether earlier items are dropped; notifyDataSetChanged
     * then rebinds every visible cell.
     */
    public void setData(TabDetailData tabDetailData, boolean isClear) {
        mVideoRecyclerViewAdapter.setData(tabDetailData, isClear);
        mVideoRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void setOnScrollListener(ScoreDetailActivity.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

}
