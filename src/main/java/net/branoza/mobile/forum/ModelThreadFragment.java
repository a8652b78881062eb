/*
 * Shows one forum section's threads in a paged list, filtered by a type passed in through fragment
 * arguments. getInstance stores the type and section id, initViewData reads them back, and
 * setViewListener builds the list and adapter. loadData requests the current page, and the
 * adapter's load-more callback calls it again for the next one. For the "all" type each response
 * is split: pinned items go out on the event bus for the detail activity's header, and the rest go
 * to the list. Tapping a thread opens its detail screen.
 */
package net.branoza.mobile.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.common.MessageEvent;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.forum.activity.ModelThreadDetailActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.adapter.ForumsAdapter;
import net.branoza.mobile.forum.domain.ForumThreadItem;
import net.branoza.mobile.forum.domain.ThreadModelDetailData;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class ModelThreadFragment extends BaseFragment {
    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    private ForumsAdapter mAdapter;

    /**
     * 1-based page sent with the next request; raised by one per successful response and never
     * reset here.
     */
    private int mPageIndex = 1;
    private static final String _TYPE = "_type";
    private static final String _MODEL_ID = "_model_id";

    /**
     * Shared with the adapter, which receives this same list in setViewListener; cleared here
     * before page 1 is fetched.
     */
    private List<ForumThreadItem> mData = new ArrayList<>();

    private String mType;
    private String mModelId;

    public static Fragment getInstance(String type, String modelId) {
        ModelThreadFragment modelThreadFragment = new ModelThreadFragment();
        Bundle bundle = new Bundle();
        bundle.putString(_TYPE, type);
        bundle.putString(_MODEL_ID, modelId);
        modelThreadFragment.setArguments(bundle);
        return modelThreadFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_model_thread;
    }

    @Override
    protected void initViewData() {
        // Blank values are only logged, not rejected, so later requests still go out with them.
        mType = getArguments().getString(_TYPE);
        mModelId = getArguments().getString(_MODEL_ID);

        if (StringUtil.isBlank(mType) || StringUtil.isBlank(mModelId)) {
            Logger.e("Type || mModelId is empty");
        }
    }

    @Override
    protected void setViewListener() {
        rcyContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ForumsAdapter(rcyContent, mData);
        rcyContent.setAdapter(mAdapter);

        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        mAdapter.setOnItemClickListener(new OnRvItemClickListener<ForumThreadItem>() {
            @Override
            public void onItemClick(ForumThreadItem forumItemData, int position) {
                if (forumItemData != null) {
                    ThreadDetailActivity.start(getActivity(), forumItemData.tid, forumItemData.subject);
                }
            }
        });
    }

    @Override
    public void loadData() {
        ApiAbstractSubscriber<ThreadModelDetailData> subscriber = new ApiAbstractSubscriber<ThreadModelDetailData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(ThreadModelDetailData threadModelDetailData) {
                // Counted before the data is applied, so the next load-more asks for the following
                // page even if this one held no items.
                mPageIndex++;
                // Exact, case-sensitive match here, while the filter parameter below compares
                // "all" ignoring case.
                if (mType.equals("all")) {
                    List<ForumThreadItem> forumHeaderThreadlist = getTopThread(threadModelDetailData.forum_threadlist);
                    MessageEvent messageEvent = new MessageEvent(
                            ModelThreadDetailActivity.class.getSimpleName() + ":updateHead");
                    messageEvent.setThreadForumData(threadModelDetailData.forum);
                    messageEvent.setForumThreadItems(forumHeaderThreadlist);
                    EventBus.getDefault().post(messageEvent);
                    mAdapter.setData(getNormalThread(threadModelDetailData.forum_threadlist),
                            threadModelDetailData.need_more, mType);
                } else {
                    mAdapter.setData(threadModelDetailData.forum_threadlist,
                            threadModelDetailData.need_more, mType);
                }
            }


        };
        Map<String, String> map = Net.getCommonMap();
        map.put("id", mModelId);
        // The "all" type sends an empty filter; any other type is sent as the filter value itself.
        map.put("filter", "all".equalsIgnoreCase(mType) ? "" : mType);
        map.put("page", mPageIndex + "");
        Utils.showEmptyProgress(getContext(), false);
        // Clearing before the request means page 1 starts from an empty list rather than appending
        // to earlier items.
        if (mPageIndex == 1) {
            mData.clear();
        }
        HttpMethods.getInstance().threadModelDetail(map, subscriber);
    }

    /**
     * Complement of getTopThread: keeps only items whose displayorder is not a substring of
     * "1234".
     */
    private List<ForumThreadItem> getNormalThread(List<ForumThreadItem> forumThreadlist) {
        List<ForumThreadItem> normalThreads = new ArrayList<>();
        for (ForumThreadItem threadItem : forumThreadlist) {
            if (!"1234".contains(threadItem.displayorder)) {
                normalThreads.add(threadItem);
            }
        }
        return normalThreads;
    }

    private List<ForumThreadItem> getTopThread(List<ForumThreadItem> forumThreadlist) {
        List<ForumThreadItem> topThreads = new ArrayList<>();
        for (ForumThreadItem threadItem : forumThreadlist) {
            // This is a substring test: "1" through "4" and runs such as "23" count as pinned,
            // while "0" or "5" do not.
            if ("1234".contains(threadItem.displayorder)) {
                topThreads.add(threadItem);
            }
        }
        return topThreads;
    }

}
