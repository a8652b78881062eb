/*
 * Shows a paged list of PianoItem entries in a RecyclerView, fetched page by page through
 * HttpMethods.pianoList, with pull-to-refresh, load-more, tap to open CollectionDetailActivity and
 * long-press to delete. mPageIndex and mDatas are the shared state: loadData requests the current
 * page and advances the index on each response, while refresh resets both before reloading.
 * setViewListener uses the adapter that initViewData creates, so it must run after it. The nested
 * DeleteDialogFragment sends collectionDelete and, through a link back to this fragment, calls
 * refresh after a matched success or an error.
 */
package net.branoza.mobile.me.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvItemLongClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.me.adapter.PianoAdapter;
import net.branoza.mobile.me.domain.PianoData;
import net.branoza.mobile.me.domain.PianoItem;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.domain.SupportResponse;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

public class MyCollectionListFragment extends BaseFragment {

    /**
     * Keys for the type and uid that getInstance stores in the arguments Bundle and initViewData
     * reads back.
     */
    private static final String _TYPE = "_type";
    private static final String _UID  = "_uid";

    @BindView(R.id.rv_content) RecyclerView     rvContent;
    @BindView(R.id.srl_content) SwipeRefreshLayout srlContent;

    /**
     * Next page to request: it starts at 1, rises by one per received page and is set back to 1 by
     * refresh.
     */
    private int  mPageIndex = 1;
    /**
     * Created once and never reassigned; refresh only clears it.
     */
    private List<PianoItem> mDatas = new ArrayList<>();
    private PianoAdapter                mAdapter;
    private String                      mType;
    /**
     * With a blank mUid no uid parameter is sent and long-press deletion is offered; with a set
     * mUid deletion is off.
     */
    private String                      mUid;

    /**
     * The values go into the fragment's arguments rather than fields, so Android can rebuild the
     * fragment with the same type and uid after recreation.
     */
    public static Fragment getInstance(String type, String uid) {
        MyCollectionListFragment fragment = new MyCollectionListFragment();
        Bundle                   bundle   = new Bundle();
        bundle.putString(_TYPE, type);
        bundle.putString(_UID,  uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forums;
    }

    @Override
    protected void initViewData() {
        // Reads the arguments that getInstance stored.
        mType = getArguments().getString(_TYPE);
        mUid  = getArguments().getString(_UID);

        // With a blank type only an error is logged: no layout manager or adapter is set, and
        // mAdapter stays null.
        if (StringUtil.isBlank(mType)) {
            Logger.e("Type is empty");
        } else {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new PianoAdapter(rvContent, mDatas);
            rvContent.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setViewListener() {
        // Load-more turns on the swipe spinner and fetches the page in mPageIndex, which onNext
        // has already moved past the last page shown.
        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                srlContent.setRefreshing(true);
                loadData();
            }
        });

        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mAdapter.setOnItemClickListener(new OnRvItemClickListener<PianoItem>() {
            @Override
            public void onItemClick(PianoItem pianoItem, int position) {
                // ctid is parsed with Integer.valueOf, so it must be a decimal int string; for
                // example "42" passes 42 to CollectionDetailActivity.start.
                CollectionDetailActivity.start(getContext(), Integer.valueOf(pianoItem.ctid));
            }
        });

        mAdapter.setOnItemLongClickListener(new OnRvItemLongClickListener<PianoItem>() {
            @Override
            public boolean onItemLongClick(PianoItem pianoItem, int position) {
                boolean result = true;
                // Only the current user's own collections can be deleted
                if (!StringUtil.isBlank(mUid)) return false;

                // The item name becomes the dialog title, and the formhash read from SpUtils at
                // this moment travels with the ctid in the dialog's arguments.
                DeleteDialogFragment dialog = DeleteDialogFragment.newInstance(pianoItem.name, pianoItem.ctid, SpUtils.getFormhash());
                // Set before show so the dialog can call refresh after deleting; it is a plain
                // field and is not kept in the arguments.
                dialog.fragment = MyCollectionListFragment.this;
                // Uses the activity's framework FragmentManager because DeleteDialogFragment
                // extends android.app.DialogFragment, not the support version.
                dialog.show(getActivity().getFragmentManager(), "DeleteFragment");


                return result;
            }
        });

        // Shows a progress indicator; the end callbacks in loadData call Utils.dismissProgress.
        Utils.showEmptyProgress(getContext(), false);
    }

    @Override
    public void loadData() {
        // onCompleted and onError are the two ways a request ends, and each hides the progress and
        // stops the spinner, so the screen is reset either way.
        ApiAbstractSubscriber<PianoData> subscriber = new ApiAbstractSubscriber<PianoData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so the base subscriber's own error handling still
                // happens.
                super.onError(e);
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
            }

            @Override
            public void onNext(PianoData pianoData) {
                // The index advances only when a page arrives, so after a failed request the next
                // try asks for the same page. Example: after refresh it is 1, the first page makes
                // it 2, and the next load-more requests page 2.
                mPageIndex ++;
                // Hands the page's rows and need_more to the adapter.
                mAdapter.setData(pianoData.collections, pianoData.need_more);
            }
        };

        Map map = Net.getCommonMap();
        // The page number is sent as text, for example "2".
        map.put("page", "" + mPageIndex);

        // uid is added only when one was given; with a blank mUid the common map goes out without
        // it.
        if (!StringUtil.isBlank(mUid)) {
            map.put("uid", mUid);
        }

        HttpMethods.getInstance().pianoList(map, subscriber);
    }
    
    /**
     * mDatas is the list given to the adapter. It is cleared, the adapter told, and the index is
     * reset before loading, so page 1 is not appended to old rows.
     */
    private void refresh() {
        mPageIndex = 1;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        // The spinner is switched on here because a swipe already shows it but a call from the
        // delete dialog would not.
        srlContent.setRefreshing(true);
        loadData();
    }
    
    /**
     * Offers a single delete action for one collection. Its fragment field, set before show,
     * lets it refresh the list after a delete; a dialog restored by the system has none.
     */
    public static class DeleteDialogFragment extends DialogFragment{
        /**
         * Filled from the arguments in onCreateDialog and used when the delete item is tapped.
         */
        String ctid;
        String formhash;
        MyCollectionListFragment fragment;

        public static DeleteDialogFragment newInstance(String title, String ctid, String formhash){
            
            DeleteDialogFragment fragment = new DeleteDialogFragment();
            // All three values go into arguments so a dialog rebuilt by the system still has them.
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("ctid", ctid);
            args.putString("formhash", formhash);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle b = getArguments();
            ctid = b.getString("ctid");
            formhash = b.getString("formhash");

            // Uses the dialog's own activity for the title view: after a rotation the system
            // restores the dialog without its list fragment.
            TextView tv = new TextView(getActivity());
            tv.setText(b.getString("title"));
            // Padding is in pixels; setTextSize takes sp.
            tv.setPadding(40, 20, 10, 10);
            tv.setTextSize(15);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCustomTitle(tv);
            // A single item: tapping it closes the dialog and starts the delete with the ctid and
            // formhash read above.
            builder.setItems(new String[]{"刪除"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteCollection(ctid, formhash);
                }
            });
            return builder.create();
        }

        void deleteCollection(String ctid, String formhash) {
            // Captured now because the dialog closes on the item tap, after which getActivity may
            // return null, and the failure toast runs later.
            final Context context = getActivity();
            Map map = Net.getCommonMap();
            // Both values come from this dialog's arguments and are added to the common map.
            map.put("ctid", ctid);
            map.put("formhash", formhash);

            ApiAbstractSubscriber<SupportResponse> subscriber = new ApiAbstractSubscriber<SupportResponse>() {
                @Override
                public void onCompleted() {
                    Utils.dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    // An error also reloads the list through refresh, but only when the link is
                    // set.
                    Utils.dismissProgress();
                    if (fragment != null){
                        fragment.refresh();
                    }
                }

                @Override
                public void onNext(SupportResponse bean) {
                    // Only messageval "collection_delete_succ" counts as success. Any other value
                    // says so and leaves the list as is.
                    if ("collection_delete_succ".equals(bean.Message.messageval)){
                        // A dialog without the link shows no success toast and does not refresh.
                        if (fragment != null){
                            Utils.toast(fragment.getContext(), "删除成功");
                            fragment.refresh();
                        }
                    }else{
                        Utils.toast(context, "删除失败");
                    }
                }
            };

            HttpMethods.getInstance().collectionDelete(map, subscriber);

        }
    }
}
