/*
 * Lists the threads of the current user, or of the user whose uid is passed in, one page at a time
 * in a swipe-to-refresh list. initData reads the uid, sets up refresh and load-more, shows a
 * progress view and starts the first request. loadData posts the uid and page, raises the page on
 * each answer and gives the threads to the adapter. Both the end and the failure of a request
 * dismiss the progress view and stop the spinner.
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
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.home.domain.SearchThreadData;
import net.branoza.mobile.home.domain.SearchThreadItem;
import net.branoza.mobile.me.adapter.ThreadAdapter;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

public class MyThreadActivity extends BaseActivity {

    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    private int mPageIndex = 1;
    private List<SearchThreadItem> mDatas = new ArrayList<SearchThreadItem>();
    private ThreadAdapter mAdapter;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MyThreadActivity.class);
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
        return StringUtil.isBlank(mUid) ? "我的帖子" : "他的帖子";
    }

    @Override
    protected void initData() {
        mUid = getIntent().getStringExtra("_uid");
        // mAdapter is only assigned further down; this listener reads it when a refresh happens,
        // not now.
        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restart from page 1 and empty the list given to the adapter, and tell it, so the
                // reload does not append to the old items.
                mPageIndex = 1;
                srlContent.setRefreshing(true);
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                loadData();
            }
        });

        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mDatas itself, so the clear on refresh empties the rows it shows.
        mAdapter = new ThreadAdapter(rcyContent, mDatas);
        rcyContent.setAdapter(mAdapter);
        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                srlContent.setRefreshing(true);
                loadData();
            }
        });
        // Shown before the first request; onCompleted or onError in loadData dismisses it.
        Utils.showEmptyProgress(this, false);
        loadData();
    }

    private void loadData() {
        ApiAbstractSubscriber subscriber = new ApiAbstractSubscriber<SearchThreadData>() {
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
            public void onNext(final SearchThreadData searchThreadData) {
                // The page goes up only when an answer arrives, so load-more after page 1 asks for
                // 2, and a failed page stays the one requested next.
                mPageIndex++;
                mAdapter.setData(searchThreadData.threads, searchThreadData.need_more);
            }
        };
        Map<String, String> param = Net.getCommonMap();
        // The uid is sent only when not blank; otherwise the request carries the map from
        // Net.getCommonMap plus the page.
        if (!StringUtil.isBlank(mUid)) {
            param.put("uid", mUid);
        }
        param.put("page", mPageIndex + "");
        HttpMethods.getInstance().spaceThread(param, subscriber);
    }
}
