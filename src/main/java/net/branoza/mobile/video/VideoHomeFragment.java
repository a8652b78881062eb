/*
 * Shows video index data in a two-column grid, with pull-to-refresh and a title bar that opens
 * search. setViewListener creates the adapter and the grid layout, and initViewData registers the
 * refresh listener. loadData requests the index through HttpMethods and hands each result to the
 * adapter. The span lookup and loadData's subscriber both read the adapter field, so the adapter
 * must exist before either runs.
 */
package net.branoza.mobile.video;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.home.activity.SearchActivity;
import net.branoza.mobile.home.domain.VideoIndexData;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter;

import rx.Subscriber;

public class VideoHomeFragment extends BaseFragment {
    @BindView(R.id.fragment_video_home_recycler_view)
    RecyclerView mVideoHomeRecyclerView;

    private VideoHomeRecyclerAdapter mVideoHomeRecyclertAdapter;

    @BindView(R.id.srfl_content)
    SwipeRefreshLayout srflContent;

    private boolean isRefreshing;

    public static VideoHomeFragment getInstance() {
        // Returns a new fragment on every call, not a shared instance.
        return new VideoHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initViewData() {
        // 刷新功能
        srflContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // The spinner is stopped right after the request is started, not when data
                // arrives; the progress view shown by loadData covers the wait.
                loadData();
                // 关闭刷新
                srflContent.setRefreshing(false);
            }
        });
    }

    @Override
    protected void setViewListener() {
        mVideoHomeRecyclertAdapter = new VideoHomeRecyclerAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Looked up per position from the adapter's current data; e.g. two consecutive normal
            // items share a row, but a non-normal item between them pushes the second normal item
            // onto a new row.
            @Override
            public int getSpanSize(int position) {
                // 类型为2的条目占一列，其余占满两列
                return mVideoHomeRecyclertAdapter.getItemViewType(position)
                        == VideoHomeRecyclerAdapter.TYPE_NORMAL ? 1 : 2;
            }
        });
        mVideoHomeRecyclerView.setLayoutManager(gridLayoutManager);

        // 设置adapater给RecyclerView
        mVideoHomeRecyclerView.setAdapter(mVideoHomeRecyclertAdapter);

        mVideoHomeRecyclertAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        Subscriber<VideoIndexData> videoIndexSubscriber = new Subscriber<VideoIndexData>() {
            @Override
            public void onCompleted() {
                // onNext does not dismiss the progress, so on success it stays up until
                // onCompleted.
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                // On error the adapter keeps whatever it showed before.
                Utils.dismissProgress();
                isRefreshing = false;
            }

            @Override
            public void onNext(VideoIndexData videoIndexData) {
                mVideoHomeRecyclertAdapter.updateData(videoIndexData);
                isRefreshing = false;
            }
        };
        // Shown before the request starts, so that onCompleted or onError has something to
        // dismiss.
        Utils.showEmptyProgress(getActivity());
        HttpMethods.getInstance().videoIndex(videoIndexSubscriber);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick(R.id.common_title_container)
    public void onClick() {
        // Reached through the debounced listener that VideoHomeFragment$$ViewBinder attaches.
        SearchActivity.start(getContext(), 4);
    }
}
