/*
 * Shows the videos of the current user or of a given uid as a two-column grid, loaded page by
 * page. initData reads the uid, builds the grid and adapter, and sets refresh, load-more and item
 * clicks, then shows a progress view and asks for the first page. loadData sends the uid and page
 * number; each answer raises the page and passes the videos and the need_more flag to the adapter.
 * A finished or failed request hides the progress view and the spinner.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.home.domain.SearchVideoData;
import net.branoza.mobile.home.domain.SearchVideoItem;
import net.branoza.mobile.me.adapter.VideoAdapter;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.activity.VideoContentActivity;

public class MyVideoActivity extends BaseActivity {
    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;

    /**
     * Page for the next request, starting at 1; refresh resets it and each answer adds one.
     */
    private int mPageIndex = 1;
    private List<SearchVideoItem> mDatas = new ArrayList<SearchVideoItem>();
    private VideoAdapter mAdapter;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MyVideoActivity.class);
        intent.putExtra("_uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_thread;
    }

    @Override
    protected String getTitleText() {
        mTitleViewContainer.setVisibility(View.VISIBLE);
        // The title picks 'my videos' when mUid is blank or null, else 'his videos'; it relies on
        // mUid having been set in initData.
        return StringUtil.isBlank(mUid) ? "我的视频" : "他的视频";
    }

    @Override
    protected void initData() {

        mUid = getIntent().getStringExtra("_uid");
        // Two columns that scroll down, so items fill row by row: items 0 and 1 share the first
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcyContent.setLayoutManager(gridLayoutManager);
        // The adapter keeps the mDatas list, which is why onRefresh clears mDatas and then
        // notifies it.
        mAdapter = new VideoAdapter(rcyContent, mDatas);
        rcyContent.setAdapter(mAdapter);
        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlContent.setRefreshing(true);
                // Back to page 1, and the list handed to the adapter is emptied, and the adapter
                // told, so the reload does not append to old items.
                mPageIndex = 1;
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                loadData();
            }
        });


        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                srlContent.setRefreshing(true);
                loadData();
            }
        });
        mAdapter.setOnItemClickListener(new OnRvItemClickListener<SearchVideoItem>() {
            @Override
            public void onItemClick(SearchVideoItem videoItem, int position) {
                // The whole item is passed on to open its video page.
                VideoContentActivity.start(MyVideoActivity.this, videoItem);
            }
        });

        // Progress is shown until onCompleted or onError of the first load dismisses it.
        Utils.showEmptyProgress(this, false);
        loadData();
    }

    private void loadData() {
        ApiAbstractSubscriber subscriber = new ApiAbstractSubscriber<SearchVideoData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
            }

            @Override
            public void onNext(final SearchVideoData searchVideoData) {
                // Advanced only on an answer: page 1 arriving sets it to 2 for the next load-more,
                // and an error leaves it unchanged.
                mPageIndex++;
                mAdapter.setData(searchVideoData.videos, searchVideoData.need_more);
            }
        };
        Map<String, String> param = Net.getCommonMap();
        if (!StringUtil.isBlank(mUid)) {
            param.put("uid", mUid);
        }
        param.put("page", mPageIndex + "");
        HttpMethods.getInstance().spaceVideo(param, subscriber);
    }
}
