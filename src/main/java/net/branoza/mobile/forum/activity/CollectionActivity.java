/*
 * Shows a small dialog-sized screen that either lets the user pick a forum section or saves one
 * thread into a chosen collection; which mode runs depends on a type extra set by one of the two
 * startForResult overloads. initData sizes the window, reads the extras and hands off to
 * loadModelsData or loadCollectionsData. Each loader attaches an adapter with a click handler,
 * shows a progress indicator and issues one HttpMethods request whose subscriber fills the adapter
 * or closes the screen. Picking a section returns its fid and name with RESULT_OK. Picking a
 * collection calls submitCollection, while the appended item with ctid "00" opens a creation
 * dialog whose dismissal finishes the activity.
 */
package net.branoza.mobile.forum.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.forum.adapter.CollectionsAdapter;
import net.branoza.mobile.forum.adapter.ModelsAdapter;
import net.branoza.mobile.forum.domain.CollectionItem;
import net.branoza.mobile.forum.domain.CollectionSubmitData;
import net.branoza.mobile.forum.domain.CollectionsData;
import net.branoza.mobile.forum.domain.ThreadModelData;
import net.branoza.mobile.forum.domain.ThreadModelItem;
import net.branoza.mobile.forum.widget.CollectionCreateDialog;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

/**
 * 选择版块 或 收藏到琴包
 */
public class CollectionActivity extends BaseActivity {

    /**
     * Intent extra keys; the type extra carries "collections" or "models" as written by the
     * startForResult overloads.
     */
    private static String _TID = "_tid";
    private static String _TYPE = "_collections";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    @BindView(R.id.ly_content)
    LinearLayout lyContent;

    /**
     * Set only on the collections path and later sent as both the "tid" query value and the "tids"
     * submit value.
     */
    private String mTid;
    private String mType;

    private CollectionsAdapter mAdapter;
    private ModelsAdapter mModelsAdapter;
    /**
     * These lists are handed to the adapters when they are constructed; later data arrives through
     * each adapter's setData rather than by editing these lists.
     */
    private List<ThreadModelItem> mModels = new ArrayList<>();
    private List<CollectionItem> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_collection;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    /**
     * Collections mode: the thread id is required, because initData loads nothing when it is
     * blank.
     */
    public static void startForResult(Activity activity, String tid, int requestCode) {
        Intent intent = new Intent(activity, CollectionActivity.class);
        intent.putExtra(_TID, tid);
        intent.putExtra(_TYPE, "collections");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Section-picker mode; no thread id is needed.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CollectionActivity.class);
        intent.putExtra(_TYPE, "models");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {

        // The cast assumes the layout gives lyContent a GradientDrawable background; the fill
        // colour and a 5dp corner radius are then applied to it.
        GradientDrawable gdContent = (GradientDrawable) lyContent.getBackground();
        gdContent.setColor(getResources().getColor(R.color.bg_f2));
        gdContent.setCornerRadius(Utils.dip2px(this, 5));


        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();

        // The window takes three quarters of the screen width and half its height, e.g. a
        // 1080x1920 screen gives an 810x960 window.
        lpWindow.width = 3 * Utils.screen_width / 4;
        lpWindow.height = Utils.screen_height / 2;
        getWindow().setAttributes(lpWindow);

        mType = getIntent().getStringExtra(_TYPE);

        // Without a type there is no mode to run, so the screen closes at once.
        if (StringUtil.isBlank(mType)) {
            finish();
            return;
        }

        mTid = getIntent().getStringExtra(_TID);

        // Only "collections" (in any letter case) selects the collections path; every other
        // non-blank type falls through to the section picker.
        if (mType.equalsIgnoreCase("collections")) {
            if (!StringUtil.isBlank(mTid)) {
                // The container stays hidden until the collections response turns out to be
                // non-empty.
                lyContent.setVisibility(View.GONE);
                loadCollectionsData(mTid);
            }
        } else {
            lyContent.setVisibility(View.VISIBLE);
            loadModelsData();
        }
    }


    /**
     * 选择版块
     */
    @SuppressWarnings("unchecked")
    public void loadModelsData() {

        tvTitle.setText("请选择版块");

        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        mModelsAdapter = new ModelsAdapter(rcyContent, mModels);
        rcyContent.setAdapter(mModelsAdapter);

        mModelsAdapter.setOnItemClickListener(new OnRvItemClickListener<ThreadModelItem>() {
            // A tap ends the screen right away, passing the section's fid and name back to the
            // caller.
            @Override
            public void onItemClick(ThreadModelItem threadModelItem, int position) {
                Intent intent = new Intent();
                intent.putExtra("fid", threadModelItem.fid);
                intent.putExtra("name", threadModelItem.name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        ApiAbstractSubscriber<ThreadModelData> subscriber = new ApiAbstractSubscriber<ThreadModelData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
                // In this mode a failed load also closes the screen, because there is nothing to
                // pick without sections.
                finish();
            }

            @Override
            public void onNext(ThreadModelData threadModelData) {

                // A null response, a null forum list or an empty forum list is treated the same
                // way: the user gets a toast and the screen closes.
                if (threadModelData == null || threadModelData.forums == null || threadModelData.forums.isEmpty()) {
                    Utils.toast(CollectionActivity.this, "版块信息异常");
                    finish();
                } else {
                    mModelsAdapter.setData(threadModelData.forums, "");
                }
            }
        };

        // The progress indicator is dismissed in onCompleted or onError of the subscriber above.
        Utils.showEmptyProgress(this, false);

        Map map = Net.getCommonMap();
        map.put("brief", "1");
        HttpMethods.getInstance().threadModels(map, subscriber);
    }


    /**
     * 收藏到琴包
     */
    public void loadCollectionsData(String tid) {

        // A blank tid leaves the title and the list untouched.
        if (StringUtil.isBlank(tid)) {
            return;
        }

        mTid = tid;

        tvTitle.setText("收藏到琴包");

        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectionsAdapter(rcyContent, mData);
        rcyContent.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnRvItemClickListener<CollectionItem>() {
            @Override
            public void onItemClick(CollectionItem collectionItem, int position) {
                if (collectionItem != null) {
                    // "00" marks the synthetic create item appended in onNext; every other ctid
                    // refers to an existing collection and is submitted directly.
                    if (!collectionItem.ctid.equalsIgnoreCase("00")) {
                        submitCollection(collectionItem.ctid);
                    } else {
                        // 创建琴包
                        CollectionCreateDialog dialog = new CollectionCreateDialog(CollectionActivity.this);
                        dialog.setData(mTid);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                CollectionActivity.this.finish();
                            }
                        });
                        dialog.show();


                        // The activity's own views are hidden so that only the dialog shows; when
                        // the dialog is dismissed, the listener finishes the activity without
                        // calling setResult.
                        rcyContent.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.GONE);
                        lyContent.setVisibility(View.GONE);
                    }
                }
            }
        });


        ApiAbstractSubscriber<CollectionsData> subscriber = new ApiAbstractSubscriber<CollectionsData>() {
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
            public void onNext(CollectionsData collectionsData) {

                // The create item is built on every response, but it is only added when at least
                // one collection exists.
                CollectionItem ci = new CollectionItem();
                ci.name = "创建琴包";
                ci.ctid = "00";

                // When no collections exist, the list step is skipped and the creation dialog
                // opens straight away, in the same way as tapping the create item.
                if (collectionsData.collection == null || collectionsData.collection.isEmpty()) {

                    // 无琴包  创建琴包
                    CollectionCreateDialog dialog = new CollectionCreateDialog(CollectionActivity.this);
                    dialog.setData(mTid);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            CollectionActivity.this.finish();
                        }
                    });
                    dialog.show();

                    rcyContent.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    lyContent.setVisibility(View.GONE);
                } else {
                    lyContent.setVisibility(View.VISIBLE);
                    // Appending the item after the server's entries keeps the create option last
                    // in the list.
                    collectionsData.collection.add(ci);
                    mAdapter.setData(collectionsData.collection, collectionsData.need_more);
                }
            }
        };

        Utils.showEmptyProgress(this, false);

        Map map = Net.getCommonMap();
        // mTid is non-blank here because of the check at the top of this method.
        map.put("tid", mTid + "");
        HttpMethods.getInstance().collections(map, subscriber);
    }


    private void submitCollection(String ctid) {

        Utils.showEmptyProgress(this, false);

        // A plain Subscriber is used here, so on error the user only sees a toast and the screen
        // stays open to try another collection.
        Subscriber<CollectionSubmitData> subscriber = new Subscriber<CollectionSubmitData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                Utils.toast(CollectionActivity.this, "收藏失败");
            }

            @Override
            public void onNext(CollectionSubmitData collectionSubmitData) {
                // Any emitted value counts as success; the response content is not inspected
                // before returning RESULT_OK.
                Utils.toast(CollectionActivity.this, "成功收藏到琴包");

                setResult(Activity.RESULT_OK);
                finish();
            }
        };

        Map map = Net.getCommonMap();
        map.put("ctid", ctid);
        map.put("tids", mTid);
        // The form hash is read from SpUtils and sent alongside the collection id and the thread
        // id.
        map.put("formhash", SpUtils.getFormhash());

        HttpMethods.getInstance().collectionSubmit(map, subscriber);
    }
}
