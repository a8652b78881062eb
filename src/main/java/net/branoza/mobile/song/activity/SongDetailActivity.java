/*
 * Shows one song's details: a header with album art, artist and album, plus a two-page pager of
 * scores and videos. The song id arrives as an intent extra and is stored in mSid, and initData
 * requests the song content over the network with it. The response fills the header, pushes the
 * score lists into the first pager fragment, and tints the app bar from the album art's palette.
 * mSongContent, mAlbum and mBackgroundcolor are filled as results arrive and are read later by the
 * share and lyric clicks. A new intent or a successful tab-request result replaces mSid and runs
 * initData again.
 */
package net.branoza.mobile.song.activity;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.ArtistDetailActivity;
import net.branoza.mobile.activity.ScoreShowActivity;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.domain.ShareBean;
import net.branoza.mobile.fragment.VideoListFragment;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.home.domain.SearchSongItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.song.domain.SongContent;
import net.branoza.mobile.song.domain.SongInfo;
import net.branoza.mobile.song.fragment.TabQiupuListFragment;
import net.branoza.mobile.tab.activity.TabRequestActivity;
import net.branoza.mobile.tab.domain.SongEntity;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.domain.RelativeTab;

import rx.Subscriber;

public class SongDetailActivity extends BaseActivity {

    /**
     * These fields are filled by the generated binder, which throws if any id is missing from the
     * layout.
     */
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.album_icon)
    AppCompatImageView albumIcon;
    @BindView(R.id.album_icon_i)
    AppCompatImageView albumIconi;
    @BindView(R.id.artist_name)
    AppCompatTextView artistName;
    @BindView(R.id.album_name)
    AppCompatTextView albumName;
    @BindView(R.id.song_info)
    RelativeLayout songInfo;
    @BindView(R.id.basedetail_ctl_collapsingtoolbar)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.basedetail_abl_appbar)
    AppBarLayout appbar;
    @BindView(R.id.scoredetail_actv_title)
    AppCompatTextView title;
    @BindView(R.id.scoredetail_tb_toolbar)
    Toolbar toolbar;

    /**
     * Request parameter name under which the song id is sent to the song-content call.
     */
    private static final String KEY_ID = "id";

    /**
     * Intent extra key for the song id, written by every start method and read back in
     * initViewData and onNewIntent.
     */
    private static String _SID = "_sid";
    private TabQiupuListFragment mTabQiupuListFragment;
    private String mSid;
    /**
     * Request code for TabRequestActivity; onActivityResult acts only on this code.
     */
    private static final int _TAB = 1;
    /**
     * Stays null until the first response arrives, which startShare checks before building
     * anything.
     */
    private SongContent mSongContent;
    /**
     * Album bitmap and its dark muted colour, both handed to the lyric screen. Until the image and
     * palette arrive they are null and 0.
     */
    private Bitmap mAlbum;
    private int mBackgroundcolor;

    @Override
    protected void initViewData() {
        // mSid is read whether or not the pager was set up.
        if (viewpager != null) {
            setupViewPager();
        }
        mSid = getIntent().getStringExtra(_SID);
    }

    /**
     * Builds two pages, the score list at index 0 and the video list at index 1, with titles added
     * in the same order. The adapter pairs fragments and titles by position.
     */
    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.score));
        titles.add(getString(R.string.video));
        tabs.addTab(tabs.newTab().setText(titles.get(0)));
        tabs.addTab(tabs.newTab().setText(titles.get(1)));
        List<Fragment> fragments = new ArrayList<>();

        // Kept in a field because every load result is pushed into this fragment. onNext depends
        // on this having run first.
        mTabQiupuListFragment = TabQiupuListFragment.getInstance();
        fragments.add(mTabQiupuListFragment);

        VideoListFragment videoListFragment = new VideoListFragment();
        fragments.add(videoListFragment);

        FragmentAdapter adapter = new FragmentAdapter(
                getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);
        tabs.setTabsFromPagerAdapter(adapter);
        // The toolbar's back arrow closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this makes the status and navigation bars translucent, so
        // the layout can extend under them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_songdetail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the old intent and the previous song id
        // would be reloaded.
        setIntent(intent);
        mSid = getIntent().getStringExtra(_SID);
        initData();
    }

    @Override
    protected void initData() {
        // When mSid is blank per StringUtil.isBlank, no request is made and the views keep
        // whatever they show.
        if (!StringUtil.isBlank(mSid)) {
            Subscriber<SongContent> subscriber = new Subscriber<SongContent>() {

                @Override
                public void onCompleted() {
                    Logger.e("songonCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged, so the screen keeps its previous content and no
                    // retry happens.
                    Logger.e("song错误");
                }

                @Override
                public void onNext(SongContent songContent) {
                    if (songContent.song != null) {
                        Log.d("SongDetailActivity", songContent.song.toString());
                    }
                    // Stored before the views are updated, so a share tapped from now on uses this
                    // response.
                    mSongContent = songContent;
                    // The fragment receives both lists on every response, even when one or both
                    // are null.
                    mTabQiupuListFragment.updateQiupus(songContent.tabs, songContent.qiupulist);
                    // A toast appears only when both lists are null. An empty but non-null list
                    // shows nothing.
                    if (songContent.qiupulist == null && songContent.tabs == null)
                        Utils.toast(SongDetailActivity.this,"没有谱子信息,你可以点击上面求谱按钮进行求谱.");
                    if (songContent != null) {
                        final SongInfo song = songContent.song;
                        if (song != null) {
                            // Copied into finals so the click listener below can open the artist
                            // by id.
                            final String artist_name = song.artist_name;
                            final int artist_id = song.artist_id;
                            if (artist_name != null) {
                                artistName.setVisibility(View.VISIBLE);
                                artistName.setText("艺人 : " + artist_name);
                                artistName.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArtistDetailActivity.start(SongDetailActivity.this, artist_id + "");
                                    }
                                });
                            } else {
                                artistName.setVisibility(View.GONE);
                            }
                            // The artist id is set as the tag even when the name is hidden.
                            artistName.setTag(artist_id);
                            title.setText(song.song_name);
                            albumName.setText("专辑 : " + song.album_name);
                            // The image loads asynchronously. Until it arrives, a lyric click
                            // passes a null bitmap and the colour from an earlier load, or 0 on
                            // the first load.
                            Glide.with(SongDetailActivity.this)
                                    .load(song.album_image)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            albumIcon.setBackgroundDrawable(new BitmapDrawable(resource));
                                            mAlbum = resource;
                                            // The palette is also computed asynchronously, and
                                            // only the dark muted swatch is used. Without one, the
                                            // app bar and scrim keep their colours and
                                            // mBackgroundcolor keeps its previous value.
                                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                                @Override
                                                public void onGenerated(Palette palette) {
                                                    Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
                                                    if (darkMutedSwatch != null) {
                                                        mBackgroundcolor = darkMutedSwatch.getRgb();
                                                        appbar.setBackgroundColor(mBackgroundcolor);
                                                        collapsing.setContentScrimColor(mBackgroundcolor);
                                                    }
                                                }
                                            });


                                        }
                                    });
                            // Only songs with lyrics get a click that opens the lyric view and the
                            // lyric indicator icon; otherwise both are taken away.
                            if (!TextUtils.isEmpty(song.lyric)) {
                                albumIconi.setVisibility(View.VISIBLE);
                                albumIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TabDetailData.TabEntity tabEntity = new TabDetailData.TabEntity();
                                        tabEntity.song = new SongEntity();
                                        // Artist, lyricist and composer are joined with <br/>
                                        // tags, so the receiving screen gets HTML line breaks
                                        // rather than newlines.
                                        String info = song.artist_name + "<br/>作词:" + song.zuoci + "<br/>作曲:" + song.zuoqu;
                                        tabEntity.song.song_name = song.song_name;
                                        tabEntity.song.song_lyric = "歌词:<br/>" + song.lyric;
                                        ScoreShowActivity.start(SongDetailActivity.this, info, tabEntity, mAlbum, mBackgroundcolor);
                                    }
                                });
                            } else {
                                albumIcon.setOnClickListener(null);
                                albumIconi.setVisibility(View.GONE);
                            }

                        }
                        List<RelativeTab> tabs = songContent.tabs;
                    }

                }
            };
            // The common request parameters come first, then the song id under KEY_ID.
            Map<String, String> map = Net.getCommonMap();
            map.put(KEY_ID, mSid);
            // The result arrives in the subscriber above: onNext for content, onError for
            // failures.
            HttpMethods.getInstance().songContent(map, subscriber);
        }
    }


    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Opens the screen for a search result, using the item's song_id as the song id.
     */
    public static void start(Context context, SearchSongItem searchSongItem) {
        Intent intent = new Intent(context, SongDetailActivity.class);
        intent.putExtra(_SID, searchSongItem.song_id);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a raw song id. The caller's context must be able to start an activity
     * without NEW_TASK.
     */
    public static void start(Context context, String songId) {
        Intent intent = new Intent(context, SongDetailActivity.class);
        intent.putExtra(_SID, songId);
        context.startActivity(intent);
    }

    @OnClick(R.id.songdetail_actv_mqiupu)
    void startTabRequest() {
         // Started for a result with _TAB, so a returned sid reaches onActivityResult and can
         // switch the song.
         TabRequestActivity.startForResult(this, mSid, _TAB);
    }


    @OnClick(R.id.songdetail_actv_fqiupu)
    void startFQiupu() {
        // Opens a fixed web form in the in-app WebView screen, with a title string shown there.
        WebViewActivity.start(this, "http://form.mikecrm.com/NAVaZu", "付费求谱");
    }

    @OnClick(R.id.songdetail_actv_share)
    void startShare() {
        // nothing to share until the song has been loaded
        if (mSongContent == null || mSongContent.song == null) {
            return;
        }
        // Title and text use the same song-name message, and titleUrl and url both point to the
        // song's mobile page.
        ShareBean shareBean = new ShareBean();
        shareBean.title = "歌曲【"+mSongContent.song.song_name+"】的吉他谱查看下载";
        shareBean.titleUrl = mSongContent.song.mobileurl;
        shareBean.text =  "歌曲【"+mSongContent.song.song_name+"】的吉他谱查看下载";
        shareBean.imageUrl = mSongContent.song.album_image;
        shareBean.url = mSongContent.song.mobileurl;
        shareBean.comment = "不错，还可以求谱哦.";
        // The site name comes from the app name resource.
        shareBean.site = getString(R.string.app_name);
        shareBean.siteUrl = "http://www.guitar-site.example";
        Utils.showShare(this, shareBean);
    }

    /**
     * When newTask is true, NEW_TASK is set, which Android requires when the context is not an
     * Activity. The song id is the item's firstid.
     */
    public static void start(Context context, NoticeMessageItem noticeMessageItem, boolean newTask) {
        // Only a RESULT_OK result is handled. Cancelled requests leave the current song loaded.
        Intent intent = new Intent(context, SongDetailActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(_SID, noticeMessageItem.firstid);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is handled. Cancelled requests leave the current song loaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case _TAB:
                    // A non-blank sid from the tab request replaces the current song and reloads
                    // everything. A blank one changes nothing.
                    if (!StringUtil.isBlank(data.getStringExtra("sid"))) {
                        mSid = data.getStringExtra("sid");
                        initData();
                    }
                    break;
            }
        }
    }
}
