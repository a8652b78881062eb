/*
 * Shows one artist's page: a header with avatar, score count, follower count and tags, above a
 * single tab of scores loaded page by page from the server. start() passes the artist id as the
 * "fid" extra, and initData reads it before calling loadData. loadData sends the id, page, order
 * and optional typeid through HttpMethods. Each response fills the header through
 * performArtistInfo and hands the scores to ScoreListFragment, whose load-more callback raises
 * mPage and calls loadData again. The avatar bitmap and its palette colour tint the app bar and
 * are passed to ScoreShowActivity when the avatar is tapped.
 */
package net.branoza.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.domain.ShareBean;
import net.branoza.mobile.fragment.ScoreListFragment;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.domain.Artist;
import net.branoza.mobile.tab.domain.ArtistInfo;
import net.branoza.mobile.tab.domain.SongEntity;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.tab.domain.TabIndexItemData;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class ArtistDetailActivity extends BaseActivity implements View.OnClickListener {
    private AppBarLayout mAblAppBarLayout;
    private CollapsingToolbarLayout mCtlCollapsing;
    /**
     * Avatar image; its bitmap becomes the header background, and tapping it opens the artist
     * description.
     */
    private AppCompatImageView mAcivSpecial;
    /**
     * 艺人的Id
     */
    private String mFid;

    /**
     * 曲谱数目
     */
    private AppCompatTextView mActvNum;

    /**
     * 关注数目
     */
    private AppCompatTextView mActvFollow;

    /**
     * 标签内容
     */
    private TextView mActvTag;
    private AppCompatTextView mActvPractice;
    private AppCompatTextView mActvTitle;
    private AppCompatTextView mActvShare;
    private Toolbar mTbToolbar;
    private TabLayout mTlTabs;
    private ViewPager mVpFragments;
    private FragmentAdapter mFragmentAdapter;
    private String mDescription;
    private AppCompatTextView mActvArtist;
    /**
     * 类型id
     */
    private String mTypeId;
    /**
     * 排序方式,默认为浏览量
     */
    private String mOrder;
    private CoordinatorLayout mClBody;
    /**
     * 当前页,从第一页开始
     */
    private int mPage = 1;

    /**
     * Opens this screen for one artist; the id travels as the "fid" extra that findIntent reads
     * back.
     */
    public static void start(Context context, String fid) {
        Intent starter = new Intent(context, ArtistDetailActivity.class);
        starter.putExtra("fid", fid);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        // Sets translucent status and navigation bars on the window before the layout id is handed
        // back.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_artistdetail;
    }

    @Override
    protected void initView() {
        mAcivSpecial = (AppCompatImageView) findViewById(R.id.artistdetail_aciv_special);
        mActvArtist = (AppCompatTextView) findViewById(R.id.artistdetail_actv_artist);
        mActvNum = (AppCompatTextView) findViewById(R.id.artistdetail_actv_num);
        mActvFollow = (AppCompatTextView) findViewById(R.id.artistdetail_actv_follow);
        mActvTag = (TextView) findViewById(R.id.artistdetail_actv_tag);
        mActvTitle = (AppCompatTextView) findViewById(R.id.artistdetail_actv_title);
        mTbToolbar = (Toolbar) findViewById(R.id.artistdetail_tb_toolbar);
        mActvShare = (AppCompatTextView) findViewById(R.id.artistdetail_actv_share);
        mActvPractice = (AppCompatTextView) findViewById(R.id.artistdetail_actv_practice);
        mTlTabs = (TabLayout) findViewById(R.id.artistdetail_tl_tabs);
        mVpFragments = (ViewPager) findViewById(R.id.artistdetail_vp_fragments);
        mClBody = (CoordinatorLayout) findViewById(R.id.artistdetail_cl_body);
        mCtlCollapsing = (CollapsingToolbarLayout) findViewById(R.id.artistdetail_ctl_collapsing);
        mAblAppBarLayout = (AppBarLayout) findViewById(R.id.artistdetail_apl_appbar);
    }

    @Override
    protected void initData() {
        setSupportActionBar(mTbToolbar);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        // The adapter holds a single tab, and loadData and performTabs later read position 0 back
        // as this ScoreListFragment, so another tab placed before it would be cast wrongly.
        mFragmentAdapter.addTabAndFragment("吉他谱", new ScoreListFragment());
        mVpFragments.setAdapter(mFragmentAdapter);
        //将TabLayout 和Viewpager 绑定
        mTlTabs.setupWithViewPager(mVpFragments);
        // findIntent must run before loadData because loadData puts mFid into the request as "id".
        findIntent();

        loadData();
    }

    /**
     * 首次加载,加载更多
     */
    private void loadData() {
        // Progress is shown for every request, first page and later pages alike; onNext or onError
        // dismisses it.
        Utils.showEmptyProgress(this);
        Subscriber<Artist> subscriber = new Subscriber<Artist>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The progress is dismissed on error as well as after a result, so a failed page
                // load does not leave it showing. A failed next page is asked for again on the
                // next scroll.
                Utils.dismissProgress();
                if (mPage > 1) {
                    mPage--;
                    ((ScoreListFragment) mFragmentAdapter.getItem(0)).setHasMore(true);
                }
            }

            @Override
            public void onNext(Artist artist) {
                // Every page's response refreshes the header again, not only the first one.
                performArtistInfo(artist.artistinfo);
                // Only need_more equal to "1" keeps paging on; null or any other value ends it, so
                // "0" gives false.
                performTabs(artist.tabs, "1".equals(artist.need_more) ? true : false);
                Utils.dismissProgress();
            }
        };

        // The request is the common map plus id, page, order and, when set, typeid; for page 2
        // with no order set this sends page="2" and order="views".
        HashMap<String, String> artistParams = Net.getCommonMap();
        artistParams.put("id", mFid);
        //当前页码
        artistParams.put("page", "" + mPage);
        //默认为 views 浏览
        artistParams.put("order", mOrder == null ? "views" : mOrder);
        if (mTypeId != null) {
            artistParams.put("typeid", mTypeId);
        }
        HttpMethods.getInstance().artist(artistParams, subscriber);
    }

    /**
     * Hands one page of scores to the list fragment and registers the load-more callback that
     * advances to the next page; the listener is set again on every page, replacing the previous
     * one.
     */
    private void performTabs(List<TabIndexItemData> tabs, boolean hasMore) {
        ScoreListFragment scoreListFragment = (ScoreListFragment) mFragmentAdapter.getItem(0);
        scoreListFragment.setData(tabs, false);
        scoreListFragment.setHasMore(hasMore);
        scoreListFragment.setLoadMoreListener(new ScoreListFragment.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //每次加载更多页码加1
                mPage++;
                loadData();
            }
        });
    }

    private void performArtistInfo(ArtistInfo artistinfo) {
        // Loads the avatar as a Bitmap so it can serve as the background, feed Palette, and be
        // kept in mAlbum for the description screen.
        Glide.with(this)
                .load(artistinfo.icon)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mAlbum = resource;
                        mAcivSpecial.setBackgroundDrawable(new BitmapDrawable(mAlbum));
                        // Palette runs asynchronously; until it finishes, or if the image has no
                        // dark muted swatch, mColor stays transparent and the app bar keeps its
                        // colours.
                        Palette.from(mAlbum).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
                                if (darkMutedSwatch != null) {
                                    mColor = darkMutedSwatch.getRgb();
                                    mAblAppBarLayout.setBackgroundColor(mColor);
                                    mCtlCollapsing.setContentScrimColor(mColor);
                                }
                            }
                        });
                    }

                });
        mActvTitle.setText("艺人详情");
        mActvArtist.setText(artistinfo.fullname);
        mActvNum.setText("曲谱 : " + artistinfo.tabs);
        mActvFollow.setText("关注 : " + artistinfo.membernum);
        // Kept for the avatar click; an empty or null description makes that click show a toast
        // instead.
        mDescription = artistinfo.description;

        //标签
        final Object extra = artistinfo.extra;
        // Tags come from extra's string form: the text between the first "[" and the first "]" is
        // split on commas, so "[rock,pop]" gives "rock" and "pop" for Utils.getTag. Without both
        // brackets the tag view is hidden.
        String eInfo = extra == null ? null : extra.toString();
        if ((eInfo != null) && eInfo.contains("[") && eInfo.contains("]")) {
            String substring = eInfo.substring(eInfo.indexOf("[") + 1, eInfo.indexOf("]"));
            String[] split = substring.split(",");
            List<String> tagList = new ArrayList<>();
            List<String> asList = Arrays.asList(split);
            if (asList.size() <= 0) {
                mActvTag.setVisibility(View.GONE);
            } else {
                mActvTag.setText(Utils.getTag(asList));
            }
        } else {
            mActvTag.setVisibility(View.GONE);
        }
    }

    private void findIntent() {
        mFid = getIntent().getStringExtra("fid");
        Log.d("sku", mFid);
    }

    @Nullable
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViewData() {

    }

    private Bitmap mAlbum;
    /**
     * Starts transparent and changes only when Palette finds a dark muted swatch; it is passed to
     * ScoreShowActivity together with mAlbum.
     */
    private int mColor = Color.TRANSPARENT;

    @Override
    protected void initListener() {
        mTbToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtistDetailActivity.this.finish();
            }
        });
        // The share button and the avatar both go through onClick below, which tells them apart by
        // view id.
        mActvShare.setOnClickListener(this);
        mAcivSpecial.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.artistdetail_actv_share:
                // Share passes a newly built ShareBean with no fields set here.
                ShareBean shareBean = new ShareBean();
                Utils.showShare(this, shareBean);
                break;
            //因为这里的图片是艺人的头像,所以跳转到的是艺人的简介
            case R.id.artistdetail_aciv_special:
                if (TextUtils.isEmpty(mDescription)) {
                    Utils.toast(this, "没有更多信息...");
                    return;
                }
                // The description reaches ScoreShowActivity as the lyric of an otherwise empty
                // TabEntity, with the artist name as title; mAlbum is still null if the avatar has
                // not loaded yet.
                TabDetailData.TabEntity tabEntity = new TabDetailData.TabEntity();
                tabEntity.song = new SongEntity();
                tabEntity.song.song_lyric = mDescription;
                ScoreShowActivity.start(this, mActvArtist.getText().toString(), tabEntity, mAlbum, mColor);
                break;
        }
    }
}
