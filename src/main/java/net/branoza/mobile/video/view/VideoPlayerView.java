/*
 * A FrameLayout that shows a video from one of three sources chosen by setVideoContentInfo: an
 * embedded player in a WebView, a preview image that opens the video URL through an ACTION_VIEW
 * intent when tapped, or an mp4 played by AliVcMediaPlayer on a SurfaceView. For the player path,
 * initSurface adds the surface and surfaceCreated calls startToPlay. The prepared listener then
 * sets up the seek bar and starts a one-second polling runnable, and touches pause, resume or show
 * the progress bar. mIsFullScreen and the saved short screen side drive changeFullScreen, which
 * toggles orientation, window flags and the web view height. The context must be an Activity, and
 * setTopView must be called before any fullscreen toggle.
 */
package net.branoza.mobile.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.bumptech.glide.Glide;

import net.branoza.mobile.R;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.domain.VideoContentInfo;

public class VideoPlayerView extends FrameLayout {
    private static String TAG = "VideoPlayerView";
    @BindView(R.id.btn_fullscreen) ImageButton mFullScreenButton;
    @BindView(R.id.wv_video) WebView mVideoWebView;
    @BindView(R.id.btn_fullscreen_org) Button mOrgFullScreenButton;
    @BindView(R.id.iv_video) ImageView mImageView;
    @BindView(R.id.view_play_icon) ImageView mPlayIconView;
    @BindView(R.id.sv_video) FrameLayout frameContainer;
    @BindView(R.id.progress) SeekBar mSeekBar;
    @BindView(R.id.progress_layout) LinearLayout mProgressLayout;

    /**
     * Values accepted as the from argument of setVideoContentInfo; any other value makes goPlay do
     * nothing.
     */
    public static int FROM_YOUKU = 1;
    public static int FROM_BILIBILI = 2;
    public static int FROM_YOUTUBE = 3;


    public WebView getVideoWebView(){
        return mVideoWebView;
    }


    /**
     * Set by setVideoContentInfo; goPlay and the image-view branch of onClick read it, so it must
     * be set before either runs.
     */
    VideoContentInfo mVideoinfo;
    View mTopView;
    public void setTopView(View view){
        mTopView = view;
    }

    Activity mActivity;
    int mFrom;
    boolean mIsFullScreen;
    /**
     * Shorter side of the display in pixels, measured once in the constructor, so it stands for
     * the portrait width whatever the orientation is at that moment.
     */
    private int mScreenDefaultWidth;

    /**
     * Both fullscreen buttons toggle fullscreen; only the preview image launches the external
     * viewer.
     */
    @OnClick({R.id.btn_fullscreen, R.id.btn_fullscreen_org, R.id.iv_video})
    public void onClick(View view){
        if (view.getId() == R.id.iv_video){
            Uri uri = Uri.parse(mVideoinfo.vurl);
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            changeFullScreen();
        }
    }

    public VideoPlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children here, which has to
        // happen before ButterKnife.bind looks them up.
        View v = inflater.inflate(R.layout.view_video_player, this);

        // A context that is not an Activity fails here with ClassCastException.
        mActivity = (Activity)context;
        ButterKnife.bind(this);
        mScreenDefaultWidth = getScreenWidth(mActivity);
        Utils.setVideoWebSettings(mVideoWebView);
        ViewGroup.LayoutParams lp = mVideoWebView.getLayoutParams();
        // Keeps an 86:48 width-to-height ratio over the short side, e.g. a 1080 px side gives 1080
        // * 48 / 86 = 602 px after integer division.
        lp.height = mScreenDefaultWidth * 48 / 86;

        // The fullscreen buttons are made visible only once the embedded page has finished
        // loading.
        mVideoWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                mFullScreenButton.setVisibility(View.VISIBLE);
                mOrgFullScreenButton.setVisibility(View.VISIBLE);
            }
        });
    }


    private void changeFullScreen(){
        // Landscape is requested on every call; the exit branch below overrides it with portrait.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mTopView.setVisibility(View.GONE);
        Window window = mActivity.getWindow();
        if (!mIsFullScreen) {
            ViewGroup.LayoutParams lp = mVideoWebView.getLayoutParams();
            // In landscape the short side is the screen height, so the web view becomes as tall as
            // the screen.
            lp.height = mScreenDefaultWidth;
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams lp = mVideoWebView.getLayoutParams();
            lp.height = mScreenDefaultWidth * 48 / 86;
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mTopView.setVisibility(View.VISIBLE);
        }

        // The flag flips only after the window has been changed, so successive calls alternate
        // between entering and leaving fullscreen.
        mIsFullScreen = !mIsFullScreen;
    }

    private static int getScreenWidth(Activity activity){
        DisplayMetrics dm =new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Taking the minimum makes the result independent of orientation: 1080x1920 and 1920x1080
        // both give 1080.
        return Math.min(dm.heightPixels,dm.widthPixels);
    }

    /**
     * Returns true only when fullscreen was active and has just been left; otherwise it returns
     * false and changes nothing.
     */
    public boolean exitFullScreen(){
        if (!mIsFullScreen){
            return false;
        }else{
            changeFullScreen();
            return true;
        }
    }

    public void setVideoContentInfo(int from, VideoContentInfo videoinfo){
        mVideoinfo = videoinfo;
        mFrom = from;

        goPlay();
    }

    /**
     * Each branch shows different views: FROM_BILIBILI hides the web view and shows the preview
     * with its play icon, and FROM_YOUTUBE goes through the native player instead of the web view.
     */
    private void goPlay(){
        if (mFrom == FROM_YOUKU) {
            mVideoWebView.loadUrl("http://player.youku.com/embed/" + mVideoinfo.keyid + "?client_id=YOUR_CLIENT_ID&autoplay=true");
        }else if (mFrom == FROM_BILIBILI){
            mImageView.setVisibility(View.VISIBLE);
            mPlayIconView.setVisibility(View.VISIBLE);
            mVideoWebView.setVisibility(View.GONE);
            // An empty or null purl skips loading. Otherwise the first character of purl is
            // dropped before it is appended to the host prefix, so "/a/b.jpg" becomes "a/b.jpg".
            if (!TextUtils.isEmpty(mVideoinfo.purl)){
                Glide.with(mActivity).
                        load("http://www.media-host.example/" + mVideoinfo.purl.substring(1, mVideoinfo.purl.length())).
                        into(mImageView);
            }
        }else if (mFrom == FROM_YOUTUBE){
            // Stored before initSurface because startToPlay reads the path only later, once the
            // surface has been created.
            aliVideoPath = mVideoinfo.mp4url;
            initSurface();
        }
    }

    /**
     * Detaches and destroys the web view, then stops the native player; removeView expects the web
     * view to still have a parent.
     */
    public void release(){
        if (mVideoWebView != null){
            mVideoWebView.removeAllViews();
            ((ViewGroup) mVideoWebView.getParent()).removeView(mVideoWebView);
            mVideoWebView.destroy();
        }
        stop();
    }

    /**
     * Message codes handled by mTimerHandler; arg1 carries the volume or the seek position for
     * CMD_VOLUME and CMD_SEEK.
     */
    public static final int CMD_START = 1;
    public static final int CMD_STOP = 2;
    public static final int CMD_PAUSE = 3;
    public static final int CMD_RESUME = 4;
    public static final int CMD_VOLUME = 5;
    public static final int CMD_SEEK = 6;

    /**
     * Codes passed to mStatusListener.notifyStatus: STATUS_START by startToPlay, STATUS_PAUSE by
     * pause, STATUS_RESUME by start and STATUS_STOP by stop.
     */
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_RESUME = 4;

    private GestureDetector mGestureDetector;

    SurfaceView mSurfaceView; // 视频播放界面
    private SurfaceHolder mSurfaceHolder = null; // SurfaceHolder。

    private int mPosition = 0;  // Position index, used for seeking。
    private boolean isStopPlayer = false; // Record stop status。
    AliVcMediaPlayer mPlayer; // Player。
    private boolean isPausePlayer = false; // Record pause status。
    private boolean isPausedByUser = false; // Record paused by user status.

    private PlayerControl mPlayerControl; // Callback interface。
    private PlayerControl.StatusListener mStatusListener = null; // Status callback function.

    private String aliVideoPath = "";

    private boolean mEnableUpdateProgress = true;

    /**
     * Created without a Looper argument, so it runs on the thread that built the view. It handles
     * the CMD messages and also runs the polling and hide-progress runnables. CMD_VOLUME and
     * CMD_SEEK call mPlayer directly, so they must only be sent while a player exists.
     */
    private Handler mTimerHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case CMD_START:{
                    startToPlay();
                    break;
                }
                case CMD_STOP:
                    stop();
                    break;
                case CMD_PAUSE:
                    pause();
                    break;
                case CMD_RESUME:
                    start();
                    break;
                case CMD_VOLUME: {
                    mPlayer.setVolume(msg.arg1);
                    break;
                }
                case CMD_SEEK: {
                    mPlayer.seekTo(msg.arg1);
                    break;
                }
            }
        };
    };

    // 因为使用的是Native层的渲染，这几个回调是必须要实现的。否则无法调用Native层的渲染函数。
    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // 设置holder type
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            Log.d(TAG, "AlivcPlayer onSurfaceCreated.");
            // If a player already exists, the surface was recreated and the player is only pointed
            // at it; otherwise the first surface starts playback.
            if (mPlayer != null) {
                mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
            } else {
                startToPlay();
            }

            if (mPlayerControl != null) {
                mPlayerControl.start();
            }

            Log.d(TAG, "AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.d(TAG, "onSurfaceChanged is valid ? " + holder.getSurface().isValid());
            if (mPlayer != null) {
                mPlayer.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "onSurfaceDestroy.");
            if (mPlayer != null) {
                // The player survives without a surface, and surfaceCreated reattaches it later.
                mPlayer.releaseVideoSurface();
            }
        }
    };

    /**
     * Reposts itself every 1000 ms whatever the player state is, until stop(), and pushes
     * progress only while playing.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer!= null && mPlayer.isPlaying()) {
                update_progress(mPlayer.getCurrentPosition());
            }

            mTimerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Hides the progress bar; it is posted 3000 ms after a long press or after preparation shows
     * the bar.
     */
    Runnable mUIRunnable = new Runnable() {
        @Override
        public void run() {
            show_progress_ui(false);
        }
    };

    /**
     * Builds a fresh SurfaceView on each call and replaces whatever frameContainer held. Playback
     * itself waits for surfaceCreated. Always returns true.
     */
    private boolean initSurface(){
        mGestureDetector = new GestureDetector(mActivity,new MyGestureListener());
        mSurfaceView = new SurfaceView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(params);
        frameContainer.setVisibility(View.VISIBLE);
        // Removing the old children first leaves exactly one surface in the container.
        frameContainer.removeAllViews();
        frameContainer.addView(mSurfaceView);
        params.gravity = Gravity.CENTER;


        mSurfaceView.setZOrderOnTop(false);
        mSurfaceHolder = mSurfaceView.getHolder();
        // The callback is what starts playback, so nothing plays unless it is registered.
        mSurfaceHolder.addCallback(mSurfaceHolderCB);

        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            private long mLastDownTimestamp = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mGestureDetector.onTouchEvent(event))
                    return true;

                // Only the press time is recorded here; the length of the press is measured at
                // ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mLastDownTimestamp = System.currentTimeMillis();

                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A prepared player (duration above zero) that is not playing resumes on any
                    // release, long or short.
                    if (mPlayer != null && (!mPlayer.isPlaying() && mPlayer.getDuration() > 0)) {
                        start();
                        return false;
                    } else {
                        // a long press shows the progress bar, a short tap pauses
                        long tick = System.currentTimeMillis() - mLastDownTimestamp;
                        // Example: a press at t=1000 ms and release at t=1350 gives tick 350 >
                        // 200, so the progress bar shows and hides 3000 ms later. A release at
                        // t=1150 gives 150, which pauses instead.
                        if (tick > 200) {
                            show_progress_ui(true);
                            mTimerHandler.postDelayed(mUIRunnable, 3000);
                        } else {
                            if (mPlayer != null && mPlayer.getDuration() > 0) {
                                pause();
                            }
                            return false;
                        }
                    }
                }

                else
                    return false;

                // Returning true on ACTION_DOWN is what keeps the following ACTION_UP coming to
                // this listener.
                return true;
            }
        });

        return true;
    }

    private void show_progress_ui(boolean bShowProgress){
        if(bShowProgress){
            mProgressLayout.setVisibility(VISIBLE);
        }else{
            mProgressLayout.setVisibility(GONE);
        }
    }

    /**
     * Looks up buttonLayout and pause_button on each call; both are shown together while paused
     * and hidden together while playing.
     */
    private void show_pause_ui(boolean bShowPauseBtn){
        LinearLayout layout = (LinearLayout)findViewById(R.id.buttonLayout);
        if(bShowPauseBtn == false) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        ImageView  pause_view = (ImageView)findViewById(R.id.pause_button);
        pause_view.setVisibility(bShowPauseBtn?View.VISIBLE:View.GONE);
    }

    /**
     * Does nothing without a player; otherwise it marks the pause as user-made, reports
     * STATUS_PAUSE and shows the pause button and the progress bar.
     */
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            isPausePlayer = true;
            isPausedByUser = true;
            if(mStatusListener != null) {
                mStatusListener.notifyStatus(STATUS_PAUSE);
            }
            show_pause_ui(true);
            show_progress_ui(true);
        }
    }

    /**
     * Resumes the existing player rather than creating one: it calls play, clears the pause and
     * stop flags and reports STATUS_RESUME. With no player it does nothing.
     */
    public void start() {
        if (mPlayer != null) {
            isPausePlayer = false;
            isPausedByUser = false;
            isStopPlayer = false;
            mPlayer.play();
            if(mStatusListener != null) {
                mStatusListener.notifyStatus(STATUS_RESUME);
            }
            show_pause_ui(false);
            show_progress_ui(false);
        }
    }

    /**
     * Destroys the player and sets mPlayer to null, so the next startToPlay builds a fresh one.
     * The progress polling ends with it; the next prepare starts it again.
     */
    public void stop() {
        Log.d(TAG, "AudioRender: stop play");
        // Removing the polling first keeps it from calling into a player that is about to be
        // destroyed.
        mTimerHandler.removeCallbacks(mRunnable);
        if (mPlayer != null) {
            mPlayer.stop();
            if(mStatusListener != null) {
                mStatusListener.notifyStatus(STATUS_STOP);
            }
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    /**
     * Creates the player on first use, bound to the current SurfaceView, then prepares and plays
     * aliVideoPath. With an existing player only prepareAndPlay runs again. Always returns true.
     */
    private boolean startToPlay() {
        Log.d(TAG, "start play.");

        if (mPlayer == null) {
            mPlayer = new AliVcMediaPlayer(mActivity, mSurfaceView);
            mPlayer.setPreparedListener(new VideoPreparedListener());
            mPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());
            mPlayer.setDefaultDecoder(1);

            // 如果需要输出日志，这里开启
            mPlayer.enableNativeLog();

            // A nonzero mPosition is a resume point applied before preparing; zero starts from the
            // beginning.
            if ((mPosition != 0)) {
                mPlayer.seekTo(mPosition);
            }
        }
        mPlayer.prepareAndPlay(aliVideoPath);
        if(mStatusListener != null){
            mStatusListener.notifyStatus(STATUS_START);
        }

        return true;
    }

    private void update_total_duration(int nDuration) {
        // Rounds to whole seconds before splitting into minutes and seconds, e.g. 125600 ms gives
        // 125.6 + 0.5 truncated to 126 s, shown as "2:6".
        int duration = (int) (nDuration / (float) 1000 + 0.5f);
        int mins = duration / 60;
        int secs = duration % 60;

        TextView total_duration = (TextView) findViewById(R.id.total_duration);
        total_duration.setText(mins + ":" + secs);

        SeekBar progress = (SeekBar) findViewById(R.id.progress);
        // The max is the raw duration value, so positions from update_progress and the seek in
        // onStopTrackingTouch use that same unit.
        progress.setMax(nDuration);
        progress.setKeyProgressIncrement(10 * 1000);

        progress.setProgress(0);
        progress.setSecondaryProgress(0);

        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                int ms = progress;
                int duration = (int) (ms / (float) 1000 + 0.5f);
                int mins = duration / 60;
                int secs = duration % 60;

                String mString = String.format("%1$d:%2$d", mins, secs);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Suspends polling updates while the user drags so the thumb is not pulled back;
                // onSeekCompleted turns them on again.
                mEnableUpdateProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

                int ms = bar.getProgress();
                {

                    // Seeks to the released position; mPlayer must exist at this point.
                    mPlayer.seekTo(ms);

                }
            }
        });
    }

    private void update_progress(int ms) {
        // Polled positions are ignored from the start of a drag until the player reports the seek
        // as done.
        if (mEnableUpdateProgress) {
            mSeekBar.setProgress(ms);
        }
    }

    private class VideoSeekCompletelistener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        @Override
        public void onSeekCompleted() {

            // Polling updates resume only when the player reports the seek finished, not when the
            // finger lifts.
            mEnableUpdateProgress = true;
        }
    }


    /**
     * Runs once the media is prepared: sets the scaling mode, sets up the seek bar for the
     * duration, starts the one-second polling and shows the progress bar for three seconds.
     */
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        @Override
        public void onPrepared() {
            Log.d(TAG, "onPrepared");
            // mPlayer can be null here if stop ran before preparation finished.
            if (mPlayer != null) {
                mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                update_total_duration(mPlayer.getDuration());
                mTimerHandler.postDelayed(mRunnable, 1000);

                show_progress_ui(true);
                mTimerHandler.postDelayed(mUIRunnable, 3000);
            }
        }
    }


    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(e1.getY() - e2.getY() > 0.5 && Math.abs(distanceY) >0.5){//上滑
            }
            if(e1.getY() - e2.getY() < 0.5 && Math.abs(distanceY) >0.5){//下滑

            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
