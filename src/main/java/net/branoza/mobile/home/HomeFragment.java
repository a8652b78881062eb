/*
 * Shows the home feed in a swipe-to-refresh list and keeps the last loaded IndexData in a
 * CacheManager under TAG. onCreate reads the cached data, initViewData renders it if present and
 * hooks swipe refresh to loadData, and onStop writes the current data back. loadData fetches the
 * index through HttpMethods behind a progress dialog. Its onNext hands the result to
 * updateViewData, which either refreshes the existing adapter or builds a new one depending on
 * isRefreshing. The bell icon opens the message box and the input field opens search.
 */
package net.branoza.mobile.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.download.CacheManager;
import net.branoza.mobile.home.activity.MessageBoxActivity;
import net.branoza.mobile.home.activity.SearchActivity;
import net.branoza.mobile.home.adapter.HomeAdapter;
import net.branoza.mobile.home.domain.IndexData;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class HomeFragment extends BaseFragment {
    public static final String TAG = "HomeFragment";
    @BindView(R.id.messageView)
    ImageView messageView;
    @BindView(R.id.inputView)
    TextView inputView;
    @BindView(R.id.common_title_container)
    RelativeLayout commonTitleContainer;
    @BindView(R.id.home_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.srfl_content)
    SwipeRefreshLayout srflContent;

    private HomeAdapter mAdapter;
    /**
     * True only from a swipe until the next response or error arrives; updateViewData reads it to
     * decide whether to reuse the adapter.
     */
    private boolean isRefreshing;
    private IndexData mIndexData;
    private CacheManager mCacheManager;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCacheManager = CacheManager.getInstance(getActivity());
        // This is null when nothing has been cached yet, in which case initViewData renders
        // nothing until a load succeeds.
        mIndexData = (IndexData) mCacheManager.getCacheObj(TAG);
        Logger.e("empty " + (mIndexData == null));
    }

    @Override
    public void onStop() {
        super.onStop();
        // This runs on every stop, so whatever mIndexData holds, including null if no load has
        // succeeded, replaces the cached entry.
        mCacheManager.setCacheObj(TAG, mIndexData);
        Logger.e("empty pause" + (mIndexData == null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initViewData() {
        if (mIndexData != null) {
            updateViewData(mIndexData);
        }
        srflContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                loadData();
                // The swipe spinner is hidden immediately instead of on response; the progress
                // dialog shown by loadData covers the wait.
                srflContent.setRefreshing(false);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A non-zero message count shows the active bell icon. The check runs only when the
            // fragment becomes visible again, not on first display.
            if (SpUtils.getMsgAccount() != 0) {
                messageView.setImageResource(R.drawable.ic_notifications_active_white_48dp);
            } else {
                messageView.setImageResource(R.drawable.ic_notifications_none_white_48dp);
            }
        }
    }

    @Override
    public void loadData() {
        Subscriber<IndexData> subscriber = new Subscriber<IndexData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.toString());
                Utils.dismissProgress();
                // Clearing the flag on error means the next non-swipe update builds a fresh
                // adapter.
                isRefreshing = false;
            }

            @Override
            public void onNext(IndexData indexData) {
                mIndexData = indexData;

                updateViewData(mIndexData);
                isRefreshing = false;
            }
        };
        Utils.showEmptyProgress(getActivity());
        HttpMethods.getInstance().index(Net.getCommonMap(), subscriber);
    }

    private void updateViewData(IndexData indexData) {
        Log.d(TAG, "updateView");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Example: on a swipe with an adapter already present, refresh updates it in place. On the
        // first load, or any load not started by a swipe, a new HomeAdapter replaces the old one.
        if (mAdapter != null && isRefreshing) {
            mAdapter.refresh(indexData);
        } else {
            mAdapter = new HomeAdapter(indexData);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    @OnClick(R.id.messageView)
    void startMessageBoxActivity() {
        // The system type is chosen only when there are no new private messages but the account
        // count is above zero. Every other case, including both counts being zero, opens newpm.
        if (SpUtils.getMsgNewPm() == 0 && SpUtils.getMsgAccount() > 0) {//个人消息没有，系统消息有的情况
            MessageBoxActivity.start(getActivity(), "system");
        } else {
            MessageBoxActivity.start(getActivity(), "newpm");
        }
    }

    @OnClick({R.id.inputView})
    public void onClick(View view) {
        // Only inputView is registered for this handler, so any other id falls through and nothing
        // happens.
        switch (view.getId()) {
            case R.id.inputView:
                SearchActivity.start(getContext(), 1);
                break;
        }
    }
}
