/*
 * Shows a paged list of tab items for the current user or, when a uid is passed in, for that user,
 * inside a swipe-to-refresh list. initData reads the uid, wires the adapter and its listeners, and
 * asks for the first page. loadData sends one request with the uid and the current page, and each
 * answer advances the page and is given to the adapter. Pull to refresh resets the page and the
 * list, while reaching the end asks for the next page through the same loader.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import net.branoza.mobile.home.domain.SearchTabData;
import net.branoza.mobile.home.domain.SearchTabItem;
import net.branoza.mobile.me.adapter.TabAdapter;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

public class MyTabActivity extends BaseActivity {

    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    /**
     * Next page to request: starts at 1, goes up by one on each answer and goes back to 1 on
     * refresh.
     */
    private int mPageIndex = 1;
    private List<SearchTabItem> mDatas = new ArrayList<>();
    private TabAdapter mAdapter;

    /**
     * A null or blank uid leads to the 'my' title and a request without a uid.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MyTabActivity.class);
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
        // mUid is set in initData, so this choice sees the extra only if initData has run first.
        return StringUtil.isBlank(mUid) ? "我的曲谱" : "他的曲谱";
    }

    @Override
    protected void initData() {
        mUid = getIntent().getStringExtra("_uid");
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on mDatas itself, so the clear in onRefresh empties the list it
        // shows.
        mAdapter = new TabAdapter(rcyContent, mDatas);
        rcyContent.setAdapter(mAdapter);
        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlContent.setRefreshing(true);
                // Restart at page 1 and empty the list handed to the adapter, and tell it, so the
                // reload does not append to old items.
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
        mAdapter.setOnItemClickListener(new OnRvItemClickListener<SearchTabItem>() {
            @Override
            public void onItemClick(SearchTabItem tabItem, int position) {
                ScoreDetailActivity.start(MyTabActivity.this, tabItem.tid, tabItem.subject);
            }
        });
        loadData();
    }

    private void loadData() {
        ApiAbstractSubscriber subscriber = new ApiAbstractSubscriber<SearchTabData>() {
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
            public void onNext(final SearchTabData searchTabData) {
                // The page only moves on an answer: after page 1 arrives it becomes 2, and a
                // failed request for page 2 leaves it at 2 so the next load asks for it again.
                mPageIndex++;
                mAdapter.setData(searchTabData.tabs, searchTabData.need_more);
            }
        };
        Map<String, String> param = Net.getCommonMap();
        if (!StringUtil.isBlank(mUid)) {
            param.put("uid", mUid);
        }
        param.put("page", mPageIndex + "");
        HttpMethods.getInstance().spaceTab(param, subscriber);
    }
}
