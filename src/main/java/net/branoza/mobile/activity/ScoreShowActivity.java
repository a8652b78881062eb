/*
 * Shows the details of one tab score (artist, album, tempo, track list and lyrics) under a
 * collapsing toolbar tinted with a caller-supplied color and topped by an optional album bitmap.
 * start puts the artist, the TabEntity, the bitmap and the color into the Intent, and initData
 * reads them back and fills the text views, hiding those whose value is missing. The track list
 * and the lyrics share mTvTrack: the tracks are set first and the lyrics are appended after them.
 * Text goes through Html.fromHtml, so the headings and line breaks built here are rendered.
 */
package net.branoza.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.tab.domain.GtpEntity;
import net.branoza.mobile.tab.domain.SongEntity;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.tab.domain.TabinfoEntity;
import net.branoza.mobile.tab.domain.TracksEntity;

public class ScoreShowActivity extends BaseActivity {

    private static final String TAG = "ScoreShowActivity";
    private NestedScrollView mNsvMain;
    private AppCompatImageView mAcivTopImg;
    private TextView mTvArtist;
    private TextView mTvTrack;
    private TextView mTvAlbum;
    private AppCompatImageView mAcivClose;
    private CoordinatorLayout mClMain;
    private CollapsingToolbarLayout mCtlCollapsing;
    private Toolbar mTbToolbar;
    private TextView mTvSpeed;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this sets translucent status and navigation bars on the
        // window, so the content can draw behind them.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_scoreshow;
    }


    @Override
    protected void initView() {
        mTvAlbum = (TextView) findViewById(R.id.scoreshow_tv_album);
        mTvArtist = (TextView) findViewById(R.id.scoreshow_tv_artist);
        mAcivTopImg = (AppCompatImageView) findViewById(R.id.scoreshow_aciv_topimg);
        mTbToolbar = (Toolbar) findViewById(R.id.scoreshow_tb_toolbar);
        mAcivClose = (AppCompatImageView) findViewById(R.id.scoreshow_aciv_close);
        mNsvMain = (NestedScrollView) findViewById(R.id.scoreshow_nsv_main);
        mClMain = (CoordinatorLayout) findViewById(R.id.scoreshow_cl_main);
        mCtlCollapsing = (CollapsingToolbarLayout) findViewById(R.id.scoreshow_ctl_collapsing);

        mTvTrack = (TextView) findViewById(R.id.scoreshow_tv_track);
        mTvSpeed = (TextView) findViewById(R.id.scoreshow_tv_speed);
    }

    @Override
    protected void initData() {
        // The toolbar becomes the action bar, so the setTitle call later in this method shows the
        // song name in it.
        setSupportActionBar(mTbToolbar);
        Intent intent = getIntent();
        TabDetailData.TabEntity tabEntity = (TabDetailData.TabEntity) intent.getSerializableExtra("TabEntity");
        String artist = intent.getStringExtra("artist");
        Bitmap album = intent.getParcelableExtra("album");
        // Green is used when the caller passed no color.
        int color = intent.getIntExtra("color", Color.GREEN);

        if (!TextUtils.isEmpty(artist)) {
            mTvArtist.setText(Html.fromHtml("歌手:" + artist));
        }
        // Without an album bitmap, the top image is removed from the layout rather than left
        // empty.
        if (album == null) {
            mAcivTopImg.setVisibility(View.GONE);
        } else {
            mAcivTopImg.setBackgroundDrawable(new BitmapDrawable(album));
        }
        // The same color goes on the coordinator, on the collapsing layout and on its content
        // scrim, so the toolbar keeps one tint whether expanded or collapsed.
        mClMain.setBackgroundColor(color);
        mCtlCollapsing.setBackgroundColor(color);
        mCtlCollapsing.setContentScrimColor(color);

        // tabEntity must not be null. start returns early for a null tabEntity, so launching through
        // start always supplies it.
        GtpEntity gtp = tabEntity.gtp;
        if (gtp != null) {
            TabinfoEntity tabinfo = gtp.tabinfo;
            String tempo = gtp.tempo;
            // An empty or null tempo hides the speed line instead of showing an empty label.
            if (!TextUtils.isEmpty(tempo)) {
                mTvSpeed.setText(Html.fromHtml("速度:" + tempo));
            } else {
                mTvSpeed.setVisibility(View.GONE);
            }

            if (tabinfo != null) {

                List<TracksEntity> tracks = tabinfo.tracks;
                if (tracks != null) {
                    // Example: tracks named "Guitar"/"Lead" and null/null give "<h2>音轨</h2>Guitar
                    // - Lead<br /><br />". A null name becomes empty text, and a null en drops the
                    // " - " separator.
                    String fulltrack = "<h2>音轨</h2>";
                    if (tracks != null) {
                        for (TracksEntity t : tracks) {
                            String name = t.name;
                            String en = t.en;
                            fulltrack += ((name == null ? "" : name) + (en == null ? "" : (" - " + en))) + "<br />";
                        }
                        // Set here and not appended, so the lyrics added later follow the track
                        // list.
                        mTvTrack.setText(Html.fromHtml(fulltrack));
                    }
                }
            }
        }

        SongEntity song = tabEntity.song;
        if (song != null) {
            String song_name = song.song_name;
            // When song_name is null, the title falls back to the artist, which start guarantees
            // is non-null. The separate artist line is then hidden, because the title already
            // shows it.
            setTitle(song_name == null ? Html.fromHtml(artist) : Html.fromHtml(song_name));
            if (song_name == null) {
                mTvArtist.setVisibility(View.GONE);
            }
            String album_name = song.album_name;
            // An empty or null album name hides the album line.
            if (!TextUtils.isEmpty(album_name)) {
                mTvAlbum.setText(Html.fromHtml("专辑:" + album_name));
            } else {
                mTvAlbum.setVisibility(View.GONE);
            }
            String song_lyric = song.song_lyric;
            // Appended to mTvTrack after the track list; when there was no track list, the lyrics
            // follow whatever text the view already held.
            if (song_lyric != null) {
                mTvTrack.append(Html.fromHtml("<br /><h2>歌词</h2>" + song_lyric));
            }
        }
    }


    /**
     * Returns silently if from, artist or tabEntity is null. from must be an Activity, or the cast
     * fails. The bitmap travels inside the Intent, so its size is bound by the Binder transaction
     * limit.
     */
    public static void start(Context from, String artist, TabDetailData.TabEntity tabEntity, Bitmap album, int color) {
        if(from == null ||  artist == null || tabEntity == null){
            return;
        }
        Activity activity = (Activity) from;
        Intent intent = new Intent(from, ScoreShowActivity.class);
        intent.putExtra("artist", artist);
        intent.putExtra("TabEntity", tabEntity);
        intent.putExtra("album", album);
        intent.putExtra("color", color);
        from.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViewData() {

    }


    @Override
    protected void initListener() {
        // The close icon finishes the activity.
        mAcivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
