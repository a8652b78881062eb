/*
 * Two static start methods put the collection id into the "mCollectionID" extra. initViewData
 * reads the id and builds a pager with a threads fragment and a comments fragment. initData sends
 * a detail request for that id and page, and onNext fills the toolbar title, creator and tag
 * labels, gives the thread list and has-more flag to the threads fragment, and loads the icon.
 * Once the icon bitmap arrives, Palette takes a dark muted colour from it for the app bar and
 * collapsing toolbar. onNewIntent and refresh both run the request again.
 */
package net.branoza.mobile.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.collection.domain.CollectionContent;
import net.branoza.mobile.collection.domain.CollectionDetail;
import net.branoza.mobile.collection.fragment.CollectionCommentsFragment;
import net.branoza.mobile.collection.fragment.CollectionThreadsFragment;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

/**
 * Shows one collection: a header with its name, creator, tags and icon, plus its threads and
 * comments pages. The id comes from the "mCollectionID" extra. A value of 0 means no request is
 * made.
 */
public class CollectionDetailActivity extends BaseActivity {

    @BindView(R.id.basedetail_ctl_collapsingtoolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.basedetail_abl_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.collection_icon)
    AppCompatImageView collectionIcon;
    @BindView(R.id.collection_username)
    AppCompatTextView collectionUsername;
    @BindView(R.id.collection_keyword)
    AppCompatTextView collectionKeyword;
    @BindView(R.id.toolbar_title)
    AppCompatTextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mTbToolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Stays 0 when the extra is missing, and 0 makes initData do nothing.
     */
    private int mCollectionID;
    private static final String KEY_ID = "id";
    /**
     * Sent as the "page" parameter of each detail request.
     */
    private int mPageIndex = 1;
    private CollectionCommentsFragment mCollectionCommentsFragment;
    private CollectionThreadsFragment mCollectionThreadsFragment;
    /**
     * Holds the dark muted swatch colour once Palette finds one; until then it is 0.
     */
    private int mBackgroundcolor;
    /**
     * The icon bitmap from the last completed load.
     */
    private Bitmap mIcon;


    /**
     * The notice's firstid is passed through Integer.valueOf into the id extra. isTop adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an activity.
     */
    public static void start(Context activity, NoticeMessageItem noticeMessageItem, boolean isTop) {
        Intent intent = new Intent(activity, CollectionDetailActivity.class);
        intent.putExtra("mCollectionID", Integer.valueOf(noticeMessageItem.firstid));
        if (isTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static void start(Context activity, int id) {
        Intent intent = new Intent(activity, CollectionDetailActivity.class);
        intent.putExtra("mCollectionID", id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Besides giving the layout id, this adds the translucent status bar and navigation bar
        // flags to the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        return R.layout.activity_collection_detail;
    }

    @Override
    protected String getTitleText() {
        // The toolbar title is filled in from the response in onNext instead.
        return null;
    }

    @Override
    protected void initViewData() {
        mCollectionID = getIntent().getIntExtra("mCollectionID", 0);

        // The pager and fragments are only built when the layout has a viewpager.
        if (viewpager != null) {
            setupViewPager();
        }
    }


    /**
     * Titles and fragments are added in matching order: threads with "收藏" at position 0, and
     * comments with "评论" at position 1. setupWithViewPager rebuilds the tabs from the adapter.
     */
    private void setupViewPager() {

        List<String> titles = new ArrayList<>();

        titles.add("收藏");
        tabs.addTab(tabs.newTab().setText(titles.get(0)));

        List<Fragment> fragments = new ArrayList<>();

        mCollectionThreadsFragment = CollectionThreadsFragment.getInstance(mCollectionID);
        fragments.add(mCollectionThreadsFragment);
        titles.add("评论");
        mCollectionCommentsFragment = CollectionCommentsFragment.getInstance(mCollectionID);
        fragments.add(mCollectionCommentsFragment);


        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and the old id would be
        // read.
        setIntent(intent);
        mCollectionID = getIntent().getIntExtra("mCollectionID", 0);

        initData();
    }

    @Override
    protected void initData() {

        // With id 0 there is no action bar setup and no request.
        if (mCollectionID != 0) {
            setSupportActionBar(mTbToolbar);
            Subscriber<CollectionDetail> subscriber = new Subscriber<CollectionDetail>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    // String.valueOf keeps the log line readable when the message is null.
                    Log.d("wsy", String.valueOf(e.getMessage()));
                    Utils.toast(CollectionDetailActivity.this, e.getMessage());
                }

                @Override
                public void onNext(CollectionDetail collectionDetail) {

                    if (collectionDetail != null) {
                        Log.d("wsy", "total = " + collectionDetail.total);
                        CollectionContent collection = collectionDetail.collection;
                        if (collection != null) {
                            Log.d("wsy", collection.name + " : " + collection.desc);
                        } else {
                            Log.d("wsy", "collection == null");
                        }
                    } else {
                        Log.d("wsy", "collectionDetail == null");
                    }

                    // With no detail or no collection, the header and fragments keep whatever they
                    // showed before.
                    if (collectionDetail == null || collectionDetail.collection == null) {
                        return;
                    }

                    toolbarTitle.setText(collectionDetail.collection.name);
                    collectionUsername.setText("创建人:" + collectionDetail.collection.username);

                    // A null keyword leaves the tag label as it was.
                    if (collectionDetail.collection.keyword != null) {
                        collectionKeyword.setText("标签:" + collectionDetail.collection.keyword);
                    }

                    mCollectionThreadsFragment.update(collectionDetail.threadlist);

                    // Only the exact string "1" sets has-more. Null or any other value, such as
                    // "0", clears it.
                    if ("1".equals(collectionDetail.need_more)) {
                        mCollectionThreadsFragment.setHasMore(true);
                    } else {
                        mCollectionThreadsFragment.setHasMore(false);
                    }

                    // With no icon URL there is no image load and no click listener.
                    if (collectionDetail.collection.icon != null)
                        setAlbum(collectionDetail.collection.icon);

                }

            };

            // The shared parameter map gets the id and page as strings. For example, id 42 on the
            // first page adds id="42" and page="1".
            Map<String, String> map = Net.getCommonMap();

            map.put("id", "" + mCollectionID);
            map.put("page", "" + mPageIndex);

            HttpMethods.getInstance().collectionDetail(map, subscriber);
        }
    }

    public void setAlbum(String url) {
        // Glide decodes the URL as a bitmap and passes it to the SimpleTarget, which shows it as
        // the icon background and keeps it in mIcon.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        collectionIcon.setBackgroundDrawable(new BitmapDrawable(resource));
                        mIcon = resource;
                        // generate works asynchronously. Only when a dark muted swatch exists does
                        // its RGB colour the app bar and the collapsed-toolbar scrim; otherwise
                        // both keep their colours.
                        Palette.from(resource)
                                .generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch darkMuted =
                                                palette.getDarkMutedSwatch();
                                        if (null != darkMuted) {
                                            // 将颜色设置给AppBar和折叠工具栏
                                            mBackgroundcolor = darkMuted.getRgb();
                                            appBarLayout.setBackgroundColor(mBackgroundcolor);
                                            collapsingToolbar.setContentScrimColor(mBackgroundcolor);
                                        }
                                    }
                                });

                    }
                });

        // Set on every setAlbum call. A tap only shows the "功能暂未开放" toast.
        collectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toast(CollectionDetailActivity.this, "功能暂未开放");
            }
        });
    }

    @Override
    protected void initListener() {

        // The toolbar's navigation button closes the activity.
        mTbToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 刷新页面
     */
    public void refresh() {
        // Sends the request again with the current id and page, so onNext repopulates the header
        // and the threads fragment.
        initData();
    }
}
