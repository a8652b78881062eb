/*
 * Shows one video album: its cover image and subject, a tab pager with an album-content page and a
 * discussion page, and a comment reply view. The album id comes from the intent extra set by
 * startActivity. initData sends the id in a request, and the subscriber's onNext fills the screen.
 * When the reply view reports a finished comment through onComplete, a Handler reruns initData
 * after 2000 ms with mReloadCommentReply set, so that response only refreshes the discussion page
 * instead of adding the tabs again.
 */
package net.branoza.mobile.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.adapter.VideoContentFragmentAdapter;
import net.branoza.mobile.video.domain.VideoAlbum;
import net.branoza.mobile.video.domain.VideoContentInfo;
import net.branoza.mobile.video.fragment.DiscussFragment;
import net.branoza.mobile.video.fragment.VideoAlbumContentFragment;
import net.branoza.mobile.video.view.VideoCommentReplyView;

import rx.Subscriber;

public class VideoAlbumActivity extends BaseActivity implements VideoCommentReplyView.CommentReplyViewistener {

    /**
     * Used both as the intent extra name and as the request parameter name, so the id travels
     * under the same key twice.
     */
    public static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    @BindView(R.id.iv_head)
    ImageView mImageView;
    @BindView(R.id.tv_subject)
    TextView mTitleTextView;
    @BindView(R.id.view_reply)
    VideoCommentReplyView mVideoCommentReplyView;
    @BindView(R.id.tl_tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp_tab)
    ViewPager mViewPager;
    Handler mHandler;
    private DiscussFragment mDiscussFragment;
    private VideoContentFragmentAdapter mVideoContentFragmentAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private VideoAlbumContentFragment mVideoAlbumContentFragment;
    private String mAlbumID = "";
    /**
     * Set only by the delayed rerun in onComplete and cleared by the onNext that consumes it, so
     * just the next response after a comment takes the reload branch.
     */
    private boolean mReloadCommentReply;
    private Subscriber<VideoAlbum> mSubscriber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_album;
    }

    @Override
    protected String getTitleText() {
        // The shared title bar is hidden because the album subject is shown in mTitleTextView
        // instead, so the returned text is empty.
        mTitleViewContainer.setVisibility(View.GONE);
        return "";
    }

    @Override
    protected void onStop() {
        // Removes a pending comment reload, so initData is not rerun after the screen has stopped.
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A load still on its way is dropped, so it does not build a closed screen.
        mSubscriber.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mHandler = new Handler();
        mAlbumID = getIntent().getStringExtra(KEY_ID);

        // initData runs again on each reload, so the reply view is initialised again with the same
        // id each time.
        mVideoCommentReplyView.initComment(mAlbumID, VideoCommentReplyView.TYPE_ALBUM, this);

        // Both onNext and onError dismiss this progress. onCompleted does nothing, so a stream
        // that completes without a value leaves the progress showing.
        Utils.showEmptyProgress(this, true);
        mSubscriber = new ApiAbstractSubscriber<VideoAlbum>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(VideoAlbum videoAlbum) {
                Utils.dismissProgress();
                // Reload branch: only the discussion page gets the new album and comments, while
                // the header, tabs and album page stay as the first response built them.
                if (mReloadCommentReply) {
                    mDiscussFragment.updateDiscuss(videoAlbum.valbum, new VideoContentInfo(), videoAlbum.comments, false);
                    mReloadCommentReply = false;
                } else {

                    Glide.with(VideoAlbumActivity.this).load(videoAlbum.valbum.purl).into(mImageView);
                    mTitleTextView.setText(videoAlbum.valbum.vsubject);

                    mTabLayout.setVisibility(View.VISIBLE);

                    // The first response builds two pages in fixed order, album content at index 0
                    // and discussion at index 1. mTitles and mFragments are filled in step so that
                    // each title matches the fragment at the same index in the adapter.
                    mTitles.add("专辑");
                    mVideoAlbumContentFragment = VideoAlbumContentFragment.getInstance();
                    mFragments.add(mVideoAlbumContentFragment);
                    mVideoAlbumContentFragment.setLoadData(true);
                    mVideoAlbumContentFragment.updateView(mAlbumID, videoAlbum.valbum.vinfo);

                    mTitles.add("讨论");
                    mDiscussFragment = DiscussFragment.getInstance();
                    mFragments.add(mDiscussFragment);
                    mDiscussFragment.updateDiscuss(videoAlbum.valbum, new VideoContentInfo(), videoAlbum.comments, false);

                    // The adapter is created only on the first response, and the tab strip is
                    // linked to the pager only after the pager has its adapter.
                    mVideoContentFragmentAdapter = new VideoContentFragmentAdapter(getSupportFragmentManager(), mTitles, mFragments);
                    mViewPager.setAdapter(mVideoContentFragmentAdapter);
                    mTabLayout.setupWithViewPager(mViewPager);
                    mVideoContentFragmentAdapter.notifyDataSetChanged();
                }
            }
        };
        // The request carries the common parameters plus the album id. A null extra would put null
        // into the map.
        Map<String, String> map = Net.getCommonMap();
        map.put(KEY_ID, mAlbumID);
        HttpMethods.getInstance().videoAlbum(map, mSubscriber);

    }

    /**
     * The album id is the only extra, so the shared title bar stays hidden and the subject comes
     * from the response.
     */
    public static void startActivity(Context context, String albumId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, albumId);
        Intent intent = new Intent(context, VideoAlbumActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onComplete() {
        //延迟后重新加载评论
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag must be set before initData runs, so that the response it triggers
                // takes the reload branch.
                mReloadCommentReply = true;
                initData();
            }
        },2000);
    }

}
