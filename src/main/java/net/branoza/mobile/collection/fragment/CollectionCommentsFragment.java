/*
 * Shows a collection's comments in a vertical list and fetches them one page at a time.
 * getInstance stores the collection id in the arguments, and initViewData reads it back and
 * attaches a CollectionCommentAdapter built over mDatas. setViewListener hooks the adapter's
 * load-more callback to loadComments, and each delivered page advances mPageIndex so the next
 * request asks for the following page. initViewData must run before setViewListener, because the
 * listeners are set on mAdapter.
 */
package net.branoza.mobile.collection.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.collection.adapter.CollectionCommentAdapter;
import net.branoza.mobile.collection.domain.CollectionComment;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class CollectionCommentsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private static final String KEY_ID = "id";

    private int mCollectionID;

    private CollectionCommentAdapter mAdapter;

    /**
     * Next page to request; starts at 1 and rises by one after each delivered page.
     */
    private int mPageIndex = 1;

    /**
     * Passed to the adapter's constructor and cleared when page 1 arrives.
     */
    private List<CollectionComment> mDatas = new ArrayList<>();

    public CollectionCommentsFragment() {
        super();
    }


    public static CollectionCommentsFragment getInstance(int ctid) {
        CollectionCommentsFragment fragment = new CollectionCommentsFragment();
        Bundle bundle = new Bundle();
        // initViewData reads the id back under this same key.
        bundle.putInt("mCollectionID", ctid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initViewData() {
        mCollectionID = getArguments().getInt("mCollectionID");
        //设置线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CollectionCommentAdapter(mRecyclerView, mDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setViewListener() {
        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        mAdapter.setOnRvItemClickListener(new OnRvItemClickListener<CollectionComment>() {
            @Override
            public void onItemClick(CollectionComment itemData, int position) {
                CollectionComment comment = mDatas.get(position);
            }
        });

    }

    @Override
    public void loadData() {
        loadComments();
    }

    public void loadComments() {
        // Progress is dismissed on both completion and error, and an error's message is shown as a
        // toast.
        Subscriber<List<CollectionComment>> subscriber = new Subscriber<List<CollectionComment>>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                Utils.toast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(List<CollectionComment> comments) {

                // On the first page any rows left in mDatas are dropped before the new ones are
                // handed to the adapter.
                if (mPageIndex == 1) {
                    mDatas.clear();
                }
                // Advances before the next load-more request; e.g. after page 1 arrives, the next
                // call sends page=2.
                mPageIndex++;
                mAdapter.setData(comments);
            }
        };
        // The request carries the common parameters plus the collection id and the current page,
        // both as strings.
        Map<String, String> map = Net.getCommonMap();
        map.put("id", "" + mCollectionID);
        map.put("page", "" + mPageIndex);
        HttpMethods.getInstance().collectionComment(map, subscriber);
    }

}
