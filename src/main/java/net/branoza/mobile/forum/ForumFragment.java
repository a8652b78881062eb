/*
 * Community screen of three tabs, each a ForumListFragment for one feed type sent as the "view"
 * parameter. The outer fragment only supplies tab names, fragments and the publish button. Each
 * inner fragment owns its list, page counter and adapter; the adapter's load-more calls loadData,
 * which sends the current page, and onNext advances the counter and hands the rows to the adapter.
 */
package net.branoza.mobile.forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.common.BaseTabFragment;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.forum.activity.PublishThreadActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.adapter.ForumsAdapter;
import net.branoza.mobile.forum.domain.ForumThreadItem;
import net.branoza.mobile.forum.domain.ForumsData;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.Utils;

/**
 * 社区: the community tab. Each tab is one thread feed of the index, picked by its "view" type.
 * The tab layout and pager come from BaseTabFragment.
 */
public class ForumFragment extends BaseTabFragment {

    public static ForumFragment getInstance() {
        return new ForumFragment();
    }

    /**
     * Paired by index with getTabFragment.
     */
    @Override
    protected String[] getTabNames() {
        // Changing the order here without changing getTabFragment puts the wrong name on a feed.
        return new String[]{"最新", "热门", "精华"};
    }

    @Override
    protected List<BaseFragment> getTabFragment() {
        List<BaseFragment> fragments = new ArrayList<>();
        // "newthread" is the feed that ForumsAdapter shows its feed ad in.
        fragments.add(ForumListFragment.getInstance("newthread"));
        fragments.add(ForumListFragment.getInstance("hot"));
        fragments.add(ForumListFragment.getInstance("digest"));
        return fragments;
    }

    /**
     * 发帖 publishes without a preset board: the publish screen asks for one.
     */
    @Override
    protected void setViewListener() {
        mRootView.findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishThreadActivity.start(getContext());
            }
        });
    }

    /**
     * Does nothing: the outer screen has no data of its own, and each tab's fragment requests its
     * own feed.
     */
    @Override
    public void loadData() {

    }

    /**
     * One feed of the index, one page per request, paged by ForumsAdapter's load-more.
     */
    public static class ForumListFragment extends BaseFragment {
        /**
         * Argument key for the feed type: getInstance writes it and initViewData reads it back, so
         * the type is kept when Android re-creates the fragment.
         */
        private static final String _TYPE = "_type";

        private RecyclerView rcyContent;
        private ForumsAdapter mAdapter;
        /**
         * The same list is given to ForumsAdapter, so clearing it in loadData also clears what the
         * adapter was given.
         */
        private List<ForumThreadItem> mData = new ArrayList<>();
        private String mType;

        /**
         * Next page to request. It advances only in onNext, so a failed request asks for the same
         * page again.
         */
        private int mPageIndex = 1;

        public static ForumListFragment getInstance(String type) {
            ForumListFragment fragment = new ForumListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(_TYPE, type);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_model_thread;
        }

        @Override
        protected void initViewData() {
            // Read before setViewListener and loadData, which both rely on mType.
            mType = getArguments().getString(_TYPE);
            rcyContent = (RecyclerView) mRootView.findViewById(R.id.rcy_content);
        }

        @Override
        protected void setViewListener() {
            // The layout manager must be set before the adapter is made, or it adds no paging.
            rcyContent.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new ForumsAdapter(rcyContent, mData);
            rcyContent.setAdapter(mAdapter);

            mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Requests the page held in mPageIndex, which is the next one after the last
                    // success.
                    loadData();
                }
            });
            mAdapter.setOnItemClickListener(new OnRvItemClickListener<ForumThreadItem>() {
                @Override
                public void onItemClick(ForumThreadItem forumItemData, int position) {
                    // Rows without data do not open a detail screen.
                    if (forumItemData != null) {
                        ThreadDetailActivity.start(getActivity(), forumItemData.tid);
                    }
                }
            });
        }

        @Override
        public void loadData() {
            ApiAbstractSubscriber<ForumsData> subscriber = new ApiAbstractSubscriber<ForumsData>() {
                @Override
                public void onCompleted() {
                    Utils.dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    // The base class handles the error first; the progress dialog is then closed
                    // on this path as well as in onCompleted.
                    super.onError(e);
                    Utils.dismissProgress();
                }

                @Override
                public void onNext(ForumsData forumsData) {
                    // Example: the first success moves 1 to 2, so the next load-more asks for page
                    // 2.
                    mPageIndex++;
                    // need_more and the feed type go with the rows, so the adapter learns whether
                    // further pages exist.
                    mAdapter.setData(forumsData.threads, forumsData.need_more, mType);
                }
            };
            Map<String, String> map = Net.getCommonMap();
            map.put("view", mType);
            // The page number is sent as a string.
            map.put("page", mPageIndex + "");
            // Shown before the request and closed in onCompleted or onError.
            Utils.showEmptyProgress(getContext(), false);
            // Only the first page starts from an empty list; later pages are appended.
            if (mPageIndex == 1) {
                mData.clear();
            }
            HttpMethods.getInstance().forumList(map, subscriber);
        }
    }
}
