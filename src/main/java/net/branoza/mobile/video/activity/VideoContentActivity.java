/*
 * Plays one video and shows its discussion and, when there are any, its related videos in a tab
 * pager, with a share button and a comment reply view. The id and optional title come from intent
 * extras set by the static start helpers. initViewData stores the id, and initData, which depends
 * on that id, requests the content. The subscriber's onNext builds the pages, sets the title and
 * hands the video info to the player by source. After a comment, onComplete reruns initData after
 * 2000 ms with mReloadCommentReply set, so only the discussion page is refreshed.
 */
package net.branoza.mobile.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.domain.ShareBean;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.home.domain.SearchVideoItem;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.adapter.VideoContentFragmentAdapter;
import net.branoza.mobile.video.domain.VideoContent;
import net.branoza.mobile.video.fragment.DiscussFragment;
import net.branoza.mobile.video.fragment.RelativeVideoFragment;
import net.branoza.mobile.video.view.VideoCommentReplyView;
import net.branoza.mobile.video.view.VideoPlayerView;

import rx.Subscriber;

public class VideoContentActivity extends BaseActivity implements VideoCommentReplyView.CommentReplyViewistener {
    @BindView(R.id.tl_tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp_tab)
    ViewPager mViewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private RelativeVideoFragment mRelativeVideoFragent;
    private DiscussFragment mDiscussFragment;
    private VideoContentFragmentAdapter mVideoContentFragmentAdapter;
    @BindView(R.id.view_video_player)
    VideoPlayerView mVideoPlayerView;
    /**
     * Stays empty until initViewData reads the extra. initData skips the request while the id is
     * blank, so nothing loads without an id.
     */
    private String mVideoID = "";
    @BindView(R.id.view_reply)
    VideoCommentReplyView mVideoCommentReplyView;

    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private boolean mReloadCommentReply;
    Handler mHandler;
    @BindView(R.id.common_share)
    Button mShareButton;
    /**
     * Replaced on every response, reloads included, and read by onClick to build the share
     * content.
     */
    private VideoContent mVideoContent;
    private Subscriber<VideoContent> mSubscriber;
    /**
     * Never set from the title extra, so the first response with video info writes the subject
     * into mTitleView even when a title was passed in.
     */
    private String mtitle;
    @BindView(R.id.common_title_container)
    ViewGroup mViewContainerTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_content;
    }

    @Override
    protected String getTitleText() {
        mTitleViewContainer.setVisibility(View.VISIBLE);
        // The title extra is empty when start(Context, String) was used and absent when the
        // notice-message start was used.
        return getIntent().getStringExtra(KEY_TITLE);
    }

    @Override
    protected void initView() {
        // The title container is handed to the player before the base initView runs.
        mVideoPlayerView.setTopView(mViewContainerTitle);
        super.initView();
    }

    @Override
    protected void initViewData() {
        mVideoID = getIntent().getStringExtra(KEY_ID);
        mShareButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new video gets a screen of its own, built as a first start builds it (tabs, title,
        // player), and this one closes.
        finish();
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        // Removes a pending comment reload, so initData is not rerun after the screen has stopped.
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        mVideoPlayerView.pause();
        super.onPause();
    }

    @Override
    protected void initData() {
        mHandler = new Handler();
        if (!StringUtil.isBlank(mVideoID)) {
            mVideoCommentReplyView.initComment(mVideoID, VideoCommentReplyView.TYPE_VIDEO, this);

            // Both onNext and onError dismiss this progress. onCompleted does nothing.
            Utils.showEmptyProgress(this, true);
            mSubscriber = new ApiAbstractSubscriber<VideoContent>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.dismissProgress();
                }

                @Override
                public void onNext(VideoContent videoContent) {
                    Utils.dismissProgress();
                    //视频相关内容
                    mVideoContent = videoContent;
                    if (mReloadCommentReply) {
                        // Reload branch: only the discussion page is updated. The tabs, the title
                        // and the player keep what the first response set.
                        mDiscussFragment.updateDiscuss(videoContent.album, videoContent
                            .videoinfo, videoContent.comments);
                        mReloadCommentReply = false;
                    } else {
                        // The discussion page always comes first. The related-videos page is added
                        // second only when at least one of the two video lists has items.
                        mTitles.add("讨论");
                        mDiscussFragment = DiscussFragment.getInstance();
                        mFragments.add(mDiscussFragment);
                        mDiscussFragment
                            .updateDiscuss(videoContent.album, videoContent.videoinfo, videoContent
                                .comments);

                        // For example, albumvideos null and relatevideos with two items still adds
                        // the tab. Both lists null or empty hides the tab strip and leaves a
                        // single discussion page.
                        if ((videoContent.albumvideos != null && !videoContent.albumvideos
                            .isEmpty())
                            || (videoContent.relatevideos != null && !videoContent.relatevideos.isEmpty())) {
                            mTabLayout.setVisibility(View.VISIBLE);
                            mTitles.add("相关视频");
                            mRelativeVideoFragent = RelativeVideoFragment.getInstance();
                            mFragments.add(mRelativeVideoFragent);
                            mRelativeVideoFragent.updateView(videoContent.albumvideos,
                                    videoContent.relatevideos);
                        } else {
                            mTabLayout.setVisibility(View.GONE);
                        }
                        // The adapter is built only on the first response, from the index-aligned
                        // title and fragment lists.
                        mVideoContentFragmentAdapter = new VideoContentFragmentAdapter
                            (getSupportFragmentManager(), mTitles, mFragments);
                        mViewPager.setAdapter(mVideoContentFragmentAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        mVideoContentFragmentAdapter.notifyDataSetChanged();

                        if (StringUtil.isBlank(mtitle) && videoContent.videoinfo != null) {
                            mtitle = videoContent.videoinfo.vsubject;
                            mTitleView.setText(mtitle);
                        }
                        // The source name is matched case-insensitively. Any other source, or no
                        // video info, leaves the player without content.
                        if (videoContent.videoinfo == null) {
                            return;
                        }
                        if ("youku".equalsIgnoreCase(videoContent.videoinfo.from)) {
                            mVideoPlayerView.setVideoContentInfo(VideoPlayerView.FROM_YOUKU,
                                    videoContent.videoinfo);
                        } else if ("bilibili".equalsIgnoreCase(videoContent.videoinfo.from)) {
                            mVideoPlayerView.setVideoContentInfo(VideoPlayerView.FROM_BILIBILI,
                                    videoContent.videoinfo);
                        }else if ("youtube".equalsIgnoreCase(videoContent.videoinfo.from)) {
                            mVideoPlayerView.setVideoContentInfo(VideoPlayerView.FROM_YOUTUBE,
                                    videoContent.videoinfo);
                        }
                    }
                }
            };
            Map<String, String> map = Net.getCommonMap();
            map.put(KEY_ID, mVideoID);
            HttpMethods.getInstance().videoContent(map, mSubscriber);
        }
    }

    /**
     * Passes the search item's subject as the title, so the bar shows it until the first response
     * replaces it.
     */
    public static void start(Context context, SearchVideoItem videoItem) {
        startActivity(context, videoItem.vid, videoItem.subject);
    }

    public static void start(Context context, String vid) {
        startActivity(context, vid, "");
    }

    /**
     * Passes no title. newTask sets FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * context starting the activity is not itself an activity.
     */
    public static void start(Context context, NoticeMessageItem
        noticeMessageItem, boolean newTask) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, noticeMessageItem.firstid);
        Intent intent = new Intent(context, VideoContentActivity.class);
        intent.putExtras(bundle);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String vid, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, vid);
        bundle.putString(KEY_TITLE, title);
        Intent intent = new Intent(context, VideoContentActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still on its way is dropped, so it does not build a closed screen.
        if (mSubscriber != null) {
            mSubscriber.unsubscribe();
        }
        // The player is released on every destroy, whether or not a load was ever started.
        mVideoPlayerView.release();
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
        }, 2000);
    }

    @OnClick(R.id.common_share)
    public void onClick() {
        // nothing to share until the video has been loaded
        if (mVideoContent == null || mVideoContent.videoinfo == null) {
            return;
        }
        // Title and both links come from the loaded video info. The image is set only when the
        // picture URL is non-null, and the site name comes from the app name resource.
        ShareBean shareBean = new ShareBean();
        shareBean.title = mVideoContent.videoinfo.vsubject;
        shareBean.titleUrl = mVideoContent.videoinfo.mobileurl;
        shareBean.text = "不错的视频,推荐你看看";
        if (mVideoContent.videoinfo.purl != null) {
            shareBean.imageUrl = mVideoContent.videoinfo.purl;
        }
        shareBean.url = mVideoContent.videoinfo.mobileurl;
        shareBean.comment = "不错的视频,推荐你看看.";
        shareBean.site = getString(R.string.app_name);
        shareBean.siteUrl = "http://www.music-share.example";

        Utils.showShare(this, shareBean);
    }

    /**
     * 处理返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first leaves full screen when the player reports it was in it, and the key
        // is consumed. Only otherwise is it passed on to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mVideoPlayerView.exitFullScreen()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
