/*
 * Shows a paged list of users who rated one forum post, identified by a post id and a thread id
 * carried in the launching intent. start packs both ids from a post item, and initData reads them
 * back, wires the recycler view and adapter, and asks for the first page. Each load-more callback
 * from the adapter calls loadData again. loadData sends the ids and the current page number and
 * hands the returned list to the adapter.
 */
package net.branoza.mobile.forum.activity;

import android.content.Context;
import android.content.Intent;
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
import net.branoza.mobile.forum.adapter.RateAdapter;
import net.branoza.mobile.forum.domain.RateData;
import net.branoza.mobile.forum.domain.RateItem;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class RateListActivity extends BaseActivity {
    private static final String _PID = "_pid";
    private static final String _TID = "_tid";

    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;

    private String mPid;
    private String mTid;
    private RateAdapter mAdapter;
    private List<RateItem> mData = new ArrayList<>();
    /**
     * Page to request next. It starts at 1 and rises by one after each successful response, so the
     * first call asks for page 1 and the load-more after it asks for page 2.
     */
    private int mPageIndex = 1;

    public static void start(Context aty, ThreadPostItem threadPostItem) {
        Intent intent = new Intent(aty, RateListActivity.class);
        intent.putExtra(_PID, threadPostItem.pid);
        intent.putExtra(_TID, threadPostItem.tid);
        aty.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rates;
    }

    @Override
    protected String getTitleText() {
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "打赏过的用户";
    }


    @Override
    protected void initData() {
        mPid = getIntent().getStringExtra(_PID);
        mTid = getIntent().getStringExtra(_TID);
        // Without either id there is nothing to query, so the screen closes before any view setup
        // or request.
        if (StringUtil.isBlank(mPid) || StringUtil.isBlank(mTid)) {
            finish();
        } else {
            rcyContent.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new RateAdapter(rcyContent, mData);
            rcyContent.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadData();
                }
            });
            mAdapter.setOnItemClickListener(new OnRvItemClickListener<RateItem>() {
                @Override
                public void onItemClick(RateItem data, int position) {

                }
            });

            loadData();
        }

    }

    private void loadData() {
        Subscriber<RateData> subscriber = new Subscriber<RateData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                Utils.toast(RateListActivity.this, e.getMessage());
            }

            @Override
            public void onNext(RateData rateData) {
                // Incremented before the data is handed over, whether or not the returned list is
                // empty; the adapter receives need_more alongside the list.
                mPageIndex++;
                mAdapter.setData(rateData.list, rateData.need_more);
            }
        };
        // The progress shown here is dismissed in both onCompleted and onError.
        Utils.showEmptyProgress(this, false);
        Map<String, String> map = Net.getCommonMap();
        map.put("pid", mPid);
        map.put("tid", mTid);
        map.put("page", "" + mPageIndex);
        HttpMethods.getInstance().rateList(map, subscriber);
    }
}
