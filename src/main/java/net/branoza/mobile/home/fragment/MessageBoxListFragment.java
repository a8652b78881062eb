/*
 * Shows one paged list in a fragment: friend messages or notices, chosen by the "type" argument
 * set in getInstance. initViewData picks the adapter once: "friend", in any letter case, gets
 * FriendMsgAdapter over mDatas, and any other non-blank type gets NoticeAdapter over mNoticeData.
 * loadData requests the page held in mPageIndex from the matching endpoint. Each delivered page
 * advances mPageIndex and hands its rows and need_more to the adapter, while completion or error
 * hides the progress and stops the spinner. Pull to refresh resets mPageIndex to 1 and clears both
 * lists before loading again.
 */
package net.branoza.mobile.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.home.activity.FriendMessageDetailActivity;
import net.branoza.mobile.home.adapter.FriendMsgAdapter;
import net.branoza.mobile.home.adapter.NoticeAdapter;
import net.branoza.mobile.home.domain.FriendMessageData;
import net.branoza.mobile.home.domain.FriendMessageItem;
import net.branoza.mobile.home.domain.NoticeMessageData;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

public class MessageBoxListFragment extends BaseFragment {

    /**
     * MessageBoxListFragment$$ViewBinder assigns these from the same package, so they must not
     * become private.
     */
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;

    /**
     * 朋友消息
     */
    private List<FriendMessageItem> mDatas = new ArrayList<>();
    /**
     * 朋友消息列表
     */
    private FriendMsgAdapter mAdapter;
    /**
     * 公告消息列表
     */
    private NoticeAdapter mNoticeAdapter;
    /**
     * 当前页面
     */
    private int mPageIndex = 1;
    /**
     * Read on every load as well as in initViewData, so both places take the same branch for the
     * same type.
     */
    private String mType;
    /**
     * Notice rows shown by NoticeAdapter; cleared on refresh together with mDatas.
     */
    private List<NoticeMessageItem> mNoticeData = new ArrayList<>();

    /**
     * Keeps the type in the arguments Bundle, which Android restores with the fragment;
     * initViewData reads it back under the same "type" key.
     */
    public static Fragment getInstance(String type) {
        MessageBoxListFragment fragment = new MessageBoxListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Reuses the fragment_forums layout, which must contain rv_content and srl_content because
        // the binder requires both.
        return R.layout.fragment_forums;
    }

    @Override
    protected void initViewData() {
        mType = getArguments().getString("type");
        // A blank type only logs and returns, so the list gets neither a layout manager nor an
        // adapter.
        if (StringUtil.isBlank(mType)) {
            Logger.e("Type is empty");
            return;
        }
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only this branch creates mAdapter and only the other creates mNoticeAdapter; each loader
        // below uses the adapter from its own branch.
        if (mType.equalsIgnoreCase("friend")) {
            mAdapter = new FriendMsgAdapter(rvContent, mDatas);
            rvContent.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    // Load more shows the spinner and requests mPageIndex, which the last
                    // delivered page already advanced, so it fetches the next page.
                    srlContent.setRefreshing(true);
                    loadData();
                }
            });

            mAdapter.setOnItemClickListener(new OnRvItemClickListener<FriendMessageItem>() {

                @Override
                public void onItemClick(FriendMessageItem messageItem, int position) {
                    // Passes the whole tapped row to the detail screen.
                    FriendMessageDetailActivity.start(getContext(), messageItem);
                }
            });
        } else {
            mNoticeAdapter = new NoticeAdapter(rvContent, mNoticeData);
            rvContent.setAdapter(mNoticeAdapter);
            mNoticeAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    srlContent.setRefreshing(true);
                    loadData();
                }
            });
        }

    }

    @Override
    protected void setViewListener() {
        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Restart paging from page 1 and drop the rows already held, of either list.
                mPageIndex = 1;
                mDatas.clear();
                mNoticeData.clear();
                // Notifies whichever adapter is attached that its rows are gone, so the list
                // empties before page 1 arrives.
                rvContent.getAdapter().notifyDataSetChanged();
                srlContent.setRefreshing(true);
                loadData();
            }
        });

        Utils.showEmptyProgress(getActivity(), false);
    }

    @Override
    public void loadData() {
        // Uses the same case-insensitive test as initViewData, so each request matches the adapter
        // that was set.
        if (mType.equalsIgnoreCase("friend")) {
            loadFriendMessage();
        } else {
            loadNoticeMessage();
        }
    }

    private void loadNoticeMessage() {
        ApiAbstractSubscriber<NoticeMessageData> subscriber
                = new ApiAbstractSubscriber<NoticeMessageData>() {

            @Override
            public void onCompleted() {
                // Either end of the request, completion or error, hides the progress and stops the
                // spinner.
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber handles the error first; then the view resets.
                super.onError(e);
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
            }

            @Override
            public void onNext(NoticeMessageData noticeMessageData) {
                // The page advances only when a page is delivered, so after a failure the next
                // load asks for the same page. For example, page 1 succeeds, mPageIndex becomes 2,
                // and load more requests page 2.
                mPageIndex++;
                mNoticeAdapter.setData(noticeMessageData.notices, noticeMessageData.need_more);
            }
        };
        // Adds the page number as a string to the common parameters; with mPageIndex 3 the map
        // gets page=3.
        Map<String, String> map = Net.getCommonMap();
        map.put("page", mPageIndex + "");
        HttpMethods.getInstance().noticeMessage(map, subscriber);
    }

    private void loadFriendMessage() {
        ApiAbstractSubscriber<FriendMessageData> subscriber
                = new ApiAbstractSubscriber<FriendMessageData>() {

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
            public void onNext(FriendMessageData friendMessageData) {
                // Same paging rule as the notice loader: advance only on a delivered page, then
                // give the rows and need_more to FriendMsgAdapter.
                mPageIndex++;
                mAdapter.setData(friendMessageData.pms, friendMessageData.need_more);
            }
        };
        Map<String, String> map = Net.getCommonMap();
        map.put("page", mPageIndex + "");
        // Sends the common parameters plus page to the friend message request; the subscriber
        // above receives its reply.
        HttpMethods.getInstance().messageFriends(map, subscriber);
    }

}
