/*
 * Shows one collection's threads in a swipe-refresh list. Page 1 arrives through update() and
 * setHasMore(), and loadList fetches later pages when the adapter asks for more. Because those
 * calls can come before the view exists, they store into mDatas and mHasMore and touch the adapter
 * only once it exists; initViewData then applies the stored values. A tap opens the thread, and a
 * long press opens DeleteDialogFragment, whose delete resets paging and asks
 * CollectionDetailActivity to reload.
 */
package net.branoza.mobile.collection.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.collection.activity.CollectionDetailActivity;
import net.branoza.mobile.collection.adapter.CollectionThreadAdapter;
import net.branoza.mobile.collection.domain.CollectionDetail;
import net.branoza.mobile.collection.domain.CollectionThread;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvItemLongClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.domain.SupportResponse;
import net.branoza.mobile.util.ListUtils;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class CollectionThreadsFragment extends BaseFragment {

    @BindView(R.id.rcy_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.srfl_content)
    SwipeRefreshLayout srflContent;

    private static final String KEY_ID = "id";

    private int mCollectionID;

    private CollectionThreadAdapter mAdapter;

    /**
     * Next page for loadList; it starts at 2 because page 1 comes through update().
     */
    private int mPageIndex = 2;

    private List<CollectionThread> mDatas = new ArrayList<>();

    /**
     * Last value given to setHasMore, kept so that initViewData can pass it to an adapter created
     * later.
     */
    private boolean mHasMore = true;

    public CollectionThreadsFragment() {
        super();
    }


    public static CollectionThreadsFragment getInstance(int ctid) {
        CollectionThreadsFragment fragment = new CollectionThreadsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mCollectionID", ctid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_list;
    }

    @Override
    protected void initViewData() {
        mCollectionID = getArguments().getInt("mCollectionID");
        //设置线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CollectionThreadAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The first page may arrive through update() before the pager has created this view.
        mAdapter.update(mDatas);
        mAdapter.setHasMore(mHasMore);
    }

    @Override
    protected void setViewListener() {
        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }
        });
        mAdapter.setOnRvItemClickListener(new OnRvItemClickListener<CollectionThread>() {
            @Override
            public void onItemClick(CollectionThread itemData, int position) {
                if (itemData != null) {
                    // An istab of exactly "1" opens ScoreDetailActivity; any other value,
                    // including null, opens ThreadDetailActivity.
                    if ("1".equals(itemData.istab)) {
                        ScoreDetailActivity.start(getContext(), itemData.tid + "", itemData.subject);
                    } else {
                        ThreadDetailActivity.start(getContext(), itemData.tid + "", itemData.subject);
                    }
                }
            }
        });

        mAdapter.setOnRvItemLongClickListener(new OnRvItemLongClickListener<CollectionThread>() {
            @Override
            public boolean onItemLongClick(CollectionThread itemData, int position) {
                boolean reslut;
                if (itemData != null) {
                    // The dialog gets the thread subject as its title, plus the collection id, the
                    // thread id and the stored formhash as strings for the delete request.
                    DeleteDialogFragment dialog = DeleteDialogFragment.newInstance(itemData.subject, String.valueOf(mCollectionID), String.valueOf(itemData.tid), SpUtils.getFormhash());
                    // Set directly rather than through arguments, so the dialog can call refresh().
                    dialog.fragment = CollectionThreadsFragment.this;
                    // Uses the activity's framework FragmentManager because DeleteDialogFragment
                    // extends android.app.DialogFragment, not the support class.
                    dialog.show(getActivity().getFragmentManager(), "DeleteFragment");
                    // Returning true consumes the long press; a null item returns false, so the
                    // press is left unconsumed.
                    reslut = true;
                } else {
                    reslut = false;
                }

                return reslut;

            }
        });

        srflContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner; it does not reload the list.
                if (srflContent.isRefreshing()) {
                    srflContent.setRefreshing(false);
                }
            }

        });

    }

    /**
     * Left empty: page 1 comes through update(), and later pages come through the adapter's
     * load-more callback.
     */
    @Override
    public void loadData() {

    }

    public void loadList() {
        // Errors are only logged, so a failed page leaves mPageIndex unchanged and the next
        // load-more asks for the same page again.
        Subscriber<CollectionDetail> subscriber = new Subscriber<CollectionDetail>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("xiala");
            }

            @Override
            public void onNext(CollectionDetail collectionDetail) {

                // Only the exact string "1" keeps load-more enabled in the adapter.
                if ("1".equals(collectionDetail.need_more)) {
                    mAdapter.setHasMore(true);
                } else {
                    mAdapter.setHasMore(false);
                }
                // E.g. after update() resets to page 2 and that page arrives, the next loadList
                // asks for page 3.
                mPageIndex++;
                mAdapter.setData(collectionDetail.threadlist);

            }
        };
        // The request sends the common parameters plus the collection id and page number as
        // strings.
        Map<String, String> map = Net.getCommonMap();
        map.put("id", "" + mCollectionID);
        map.put("page", "" + mPageIndex);
        HttpMethods.getInstance().collectionDetail(map, subscriber);
    }

    public void update(List<CollectionThread> threadlist) {
        // Replaces the whole list with page 1, so paging starts again at page 2. A null or empty
        // threadlist leaves it empty.
        mDatas.clear();
        mPageIndex = 2;
        if (!ListUtils.isNullOrEmpty(threadlist)) {
            mDatas.addAll(threadlist);
        }
        // The adapter is null until initViewData runs, and initViewData then pushes mDatas itself.
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter.update(mDatas);
        }
    }

    /**
     * Stored as well as forwarded, so the value survives until the adapter exists.
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        if (mAdapter != null) mAdapter.setHasMore(hasMore);
    }

    /**
     * 删除之后刷新
     */
    private void refresh() {
        // Clears the rows and resets paging to page 2, then has the host fetch page 1 again. The
        // host must be a CollectionDetailActivity, or the cast throws.
        mAdapter.clearData();
        mPageIndex = 2;
        ((CollectionDetailActivity) getActivity()).refresh();
    }


    /**
     * Dialog with a single item that deletes one thread from a collection. Its request values live
     * in the arguments, so they survive recreation. The fragment link is a plain field, so it is
     * null after the system recreates the dialog, and then the list is not refreshed.
     */
    public static class DeleteDialogFragment extends DialogFragment {

        /**
         * Set by the caller after newInstance and null-checked at each use.
         */
        CollectionThreadsFragment fragment;

        String ctid;
        String tids;
        String formhash;

        public static DeleteDialogFragment newInstance(String title, String ctid, String tids, String formhash) {
            DeleteDialogFragment fragment = new DeleteDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("ctid", ctid);
            bundle.putString("tids", tids);
            bundle.putString("formhash", formhash);
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Read from the arguments here, so the values are also available after the dialog is
            // recreated.
            Bundle b = getArguments();
            ctid = b.getString("ctid");
            tids = b.getString("tids");
            formhash = b.getString("formhash");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Uses the dialog's own activity: after a rotation the system restores the dialog
            // without its host fragment.
            final TextView tv = new TextView(getActivity());
            tv.setText(b.getString("title"));
            tv.setPadding(40, 20, 10, 10);
            tv.setTextSize(15);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            builder.setCustomTitle(tv);
            // The single item starts the delete with the values read above.
            builder.setItems(new String[]{"\u522a\u9664"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteCollection(ctid, formhash);
                }
            });
            return builder.create();
        }

        void deleteCollection(String ctid, String formhash) {
            // Captured now, because getActivity() returns null if the dialog is detached before
            // the response arrives.
            final Context context = getActivity();

            Map<String, String> map = Net.getCommonMap();
            map.put("ctid", ctid);
            map.put("tids", tids);
            map.put("formhash", formhash);

            ApiAbstractSubscriber<SupportResponse> subscriber = new ApiAbstractSubscriber<SupportResponse>() {
                @Override
                public void onCompleted() {
                    Utils.dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request still calls refresh, so page 1 is reloaded through the host
                    // activity.
                    Utils.dismissProgress();
                    if (fragment != null) {
                        fragment.refresh();
                    }
                }

                @Override
                public void onNext(SupportResponse bean) {
                    // Success is recognised only by the messageval "collection_remove_thread"; any
                    // other value shows a failure toast and leaves the list as it is.
                    if ("collection_remove_thread".equals(bean.Message.messageval)) {
                        if (fragment != null) {
                            Utils.toast(fragment.getContext(), "删除成功");
                            fragment.refresh();
                        }

                    } else {
                        Utils.toast(context, "删除失败");
                    }
                }
            };
            HttpMethods.getInstance().deleteCollectionThread(map, subscriber);
        }

    }

}
