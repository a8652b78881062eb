/*
 * Shows a tab either as HTML text or as a vertical stack of images inside a scroll view, and can
 * auto-scroll it at an adjustable rate. start() chooses the content type from a TabDetailData and
 * passes type, text, image list and subject as intent extras; initData reads them back, finishes
 * when they are unusable, builds the content through updateViewData and sets up the speed bar. A
 * single Handler drives the rest by message code: 1 runs one scroll check and schedules the next
 * step, 0 and 2 stop, 3 counts loaded images, and 4, 5 and 6 hide, show or delay-hide the title
 * bar. Touching the content shows the title, and lifting the finger hides it again after 3
 * seconds.
 */
package net.branoza.mobile.tab.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.PhotoViewActivity;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.tab.widget.CustomSeekBar;
import net.branoza.mobile.util.DrawableTools;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import org.herac.tuxguitar.android.device.ScreenManager;

public class TabDisplayActivity extends BaseActivity {

    @BindView(R.id.ly_content)
    LinearLayout lyContent;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    /**
     * Multiplier on speed, set from the seek bar as 1 + (progress - 50) / 100, so with a maximum
     * of 80 it ranges from 0.5 at progress 0 to 1.3 at progress 80.
     */
    private float playRate = 1.0f;
    /**
     * Base scroll distance in pixels per 200 ms step; at playRate 1 each step scrolls (int)(10 * 1
     * + 0.5) = 10 px.
     */
    private float speed = 10f;
    @BindView(R.id.sc_content)
    ScrollView scContent;
    @BindView(R.id.progressbar)
    CustomSeekBar progressbar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private boolean isPlay;  //当前是否是播放状态
    private ArrayList<String> mImgs;
    private String subject;
    /**
     * Display width in pixels captured on rotation; it stays 0 until then, and image loading falls
     * back to Utils.screen_width.
     */
    private int scWidth;
    private String mText;
    private String mType;
    private int mImgsLength;
    private int mImgLoadSuccessCount = 0;   //图片加载完成数量

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity;
     * the scroll steps, image-load counts and title animations all pass through its queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:   //暂停播放
                    // Clearing every pending callback ends the scroll loop, because each step only
                    // continues by re-posting itself; a pending delayed title hide is cancelled as
                    // well.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                case 1:  //继续播放
                    // Bottom test, for example content 3000 px, viewport 1800 px and scrollY 1200
                    // px gives 3000 <= 3000, so playback stops instead of scheduling another step.
                    boolean isBottom = lyContent.getMeasuredHeight() <= scContent.getScrollY() + scContent.getHeight();
                    if (isBottom)  //已经滚到最底部
                        stopScroll();
                    else
                        scrollViewPlay();
                    break;
                case 2:  //停止播放
                    stopScroll();
                    break;

                case 3:  //图片加载成功
                    // Only successful loads send this message, so message 6 fires only when every
                    // image in the current list has loaded.
                    mImgLoadSuccessCount++;
                    if (mImgLoadSuccessCount == mImgsLength) {
                        mHandler.sendEmptyMessage(6);
                    }
                    break;
                case 4:
                    startHideTitle();
                    break;
                case 5:
                    startShowTitle();
                    break;
                case 6:
                    postHideTitle();
                    break;
            }
        }
    };


    /**
     * 展示Title
     */
    private void startShowTitle() {
        // Skips the animation while the title is already visible, so repeated touches do not
        // restart it.
        if (mTitleViewContainer.getVisibility() != View.VISIBLE) {
            Logger.e("startShowTitle()");
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleViewContainer, "TranslationY", 0f);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lyContent.setSystemUiVisibility(View.VISIBLE);
                    mTitleViewContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            objectAnimator.setDuration(mDuration);
            objectAnimator.start();
        }
    }

    /**
     * Duration in milliseconds shared by the show and hide title animations.
     */
    protected static final int mDuration = 600;

    /**
     * 隐藏Title 动画
     */
    private void startHideTitle() {
        Logger.e("startHideTitle()");
        // Slides the title up by its own height so it ends fully above its resting position; it is
        // set to GONE only after the slide finishes.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleViewContainer, "TranslationY", -mTitleViewContainer.getHeight());
        objectAnimator.setDuration(mDuration);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 全屏显示
                lyContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                mTitleViewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * 延时隐藏 Title
     */
    private void postHideTitle() {
        // The runnable is queued on mHandler, so any call that clears the handler's queue also
        // cancels this pending hide.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mHandler.sendEmptyMessage(4);
            }
        }, 3 * 1000L);
    }


    /**
     * Restores the play icon and the flag, then clears the handler queue, which ends the scroll
     * loop.
     */
    private void stopScroll() {
        Drawable drawable = DrawableTools.getTinyDrawable(this, R.drawable.ic_play_circle_filled_black_48dp, R.color.play_bule);
        ivPlay.setImageDrawable(drawable);
        isPlay = false;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Picks the first non-null source in the order img, txt, gtp, pdf; gtp and a tab with no
     * source are rejected with a toast and nothing is started.
     */
    public static void start(Context context, TabDetailData item) {
        if (item == null || item.tab == null)
            return;
        ArrayList<String> imgs = new ArrayList<>();
        String text = "";
        String type;
        TabDetailData.TabEntity tab = item.tab;
        if (tab.img != null) {
            Logger.e("img");
            type = "img";
            // An empty image list is rejected here, before any intent is built.
            if (tab.img == null || tab.img.isEmpty()) {
                Utils.toast(context, "img 播放内容 为空");
                return;
            }
            imgs.addAll(tab.img);
        } else if (tab.txt != null) {
            Logger.e("txt");
            type = "txt";
            // A blank text only shows a toast; the activity still starts, and initData then
            // finishes it because the passed image list is empty.
            if (StringUtil.isBlank(tab.txt)) {
                Utils.toast(context, "txt 播放内容 为空");
            }
            text = tab.txt;
        } else if (tab.gtp != null) {
            Logger.e("gtp");
            Utils.toast(context, "暂不支持的播放格式 gtp");
            return;
        } else if (tab.pdf != null) {
            Logger.e("pdf");
            type = "pdf";
            if (tab.pdf.tabinfo.png == null || tab.pdf.tabinfo.png.isEmpty()) {
                Utils.toast(context, "pdf 播放内容 图片 地址为空");
                return;
            }
            imgs.addAll(tab.pdf.tabinfo.png);
        } else {
            Utils.toast(context, "播放的曲谱 内容为空  tab == null");
            return;
        }
        // The image list is always put into the extras, and it is empty for the txt type.
        Intent intent = new Intent(context, TabDisplayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("text", text);
        intent.putExtra("imgs", imgs);
        intent.putExtra("subject", item.thread.subject);
        context.startActivity(intent);
    }

    /**
     * Makes the title container visible whenever the title text is requested, and returns the
     * subject read from the intent.
     */
    @Override
    protected String getTitleText() {
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return subject;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_detail;
    }


    @Override
    protected void initViewData() {
        ScreenManager.getInstance(this).keepBrightness(this);

        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setImageResource(R.drawable.ic_screen_rotation_white_48dp);
        lp.setMargins(0, 0, Utils.dip2px(this, 15), 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);  //垂直居中
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);  //靠右对齐
        // Fixes the width at 50 pixels instead of the WRAP_CONTENT given above.
        lp.width = 50;
        imageView.setLayoutParams(lp);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenManager.getInstance(TabDisplayActivity.this).switchOrientation(TabDisplayActivity.this);
            }
        });
        mTitleViewContainer.addView(imageView);
        Drawable drawable = DrawableTools.getTinyDrawable(this, R.drawable.ic_play_circle_filled_black_48dp, R.color.play_bule);
        ivPlay.setImageDrawable(drawable);

        // x and y live in the listener, so the down position is kept until the matching up event.
        scContent.setOnTouchListener(new View.OnTouchListener() {
            float x = 0f;
            float y = 0f;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isStop = false;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.e("MotionEvent.ACTION_DOWN");
                        mHandler.sendEmptyMessage(5);
                        x = motionEvent.getX();
                        y = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        mHandler.sendEmptyMessage(6);
                        Logger.e("MotionEvent.ACTION_UP");
                        // A tap is recognised only when the up position equals the down position
                        // exactly; any movement counts as a scroll.
                        if (x == motionEvent.getX() && y == motionEvent.getY()) {
                            PhotoViewActivity.start(TabDisplayActivity.this, mImgs, 0);
                            // Returning true consumes this up event, so the scroll view does not
                            // handle it; every other event is returned as false and scrolls
                            // normally.
                            isStop = true;
                        }
                        break;
                    default:
                        break;
                }
                return isStop;
            }
        });
    }


    @Override
    protected void initData() {
        mType = getIntent().getStringExtra("type");
        mText = getIntent().getStringExtra("text");
        subject = getIntent().getStringExtra("subject");
        mImgs = getIntent().getStringArrayListExtra("imgs");
        // Without a type, updateViewData could not choose a renderer, so the activity closes.
        if (StringUtil.isBlank(mType)) {
            finish();
            return;
        } else if ((StringUtil.isBlank(mText)) && (mImgs == null || mImgs.size() == 0)) {
            Logger.e("mType is null or (text || imgs is null)  ");
            finish();
            return;
        }
        updateViewData();
        // A maximum of 80 with progress 50 makes the starting playRate 1 + 0 / 100 = 1.0.
        progressbar.setMax(80);
        progressbar.setProgress(50);
        progressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                playRate = 1 + (progress - 50) / 100f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations do the same work: read the current display width and rebuild the
        // content so images are sized to it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            android.graphics.Point outSize = new android.graphics.Point();
            display.getSize(outSize);
            scWidth = outSize.x;
            updateViewData();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            android.graphics.Point outSize = new android.graphics.Point();
            display.getSize(outSize);
            scWidth = outSize.x;
            updateViewData();
        }
    }

    private void updateViewData() {
        // Types other than txt, img and pdf, including gtp, add no content.
        switch (mType.toLowerCase(Locale.CHINA)) {
            case "txt":
                updateTextViewData(mText);
                break;
            case "img":
                updateImageViewData(mImgs);
                break;
            case "pdf":
                updateImageViewData(mImgs);
                break;
            case "gtp":
                break;
        }
    }

    private void updateTextViewData(String txt) {
        // Clearing first keeps a rebuild after rotation from adding a second copy of the content.
        lyContent.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        textView.setLayoutParams(lp);
        // Html.fromHtml renders the text's HTML markup as styled text.
        textView.setText(Html.fromHtml(txt));
        lyContent.addView(textView);
    }


    private void updateImageViewData(List<String> img) {
        lyContent.removeAllViews();
        final Drawable drawable = DrawableTools.getTinyDrawable(this, R.drawable.ic_launcher, R.color.color_gray_1);
        // The message-3 handler compares its load count against this total, counted afresh.
        mImgsLength = img.size();
        // Reset so a rebuild after rotation counts its loads from zero against the new total.
        mImgLoadSuccessCount = 0;
        for (String s : img) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final ImageView iv = new ImageView(this);
            iv.setLayoutParams(lp);
            Logger.e("url:" + s);
            // Each image is limited to the captured width, or the screen width while that is 0,
            // and to three screen heights, and fitCenter scales it to fit inside that box while
            // keeping its aspect ratio; Glide.with(this) ties the load to the activity's
            // lifecycle.
            Glide.with(this)
                    .load(s)
                    .placeholder(drawable)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Logger.e("onException");
                            // Returning false lets Glide carry on with its own handling of the
                            // failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Logger.e("onResourceReady");
                            // Returning false after posting the count still lets Glide put the
                            // image into the view.
                            mHandler.sendEmptyMessage(3);
                            return false;
                        }
                    })
                    .override(scWidth == 0 ? Utils.screen_width : scWidth, Utils.screen_height * 3)
                    .fitCenter()
                    .into(iv);
            // Views are added in list order, so the images stack from top to bottom.
            lyContent.addView(iv);
        }
    }


    /**
     * Toggles play. On starting, it measures the content with UNSPECIFIED specs to get its full
     * height, and starts the scroll loop only when that height exceeds the screen height; for
     * example 1500 px of content on a 1920 px screen shows the pause icon but never scrolls.
     */
    @OnClick(R.id.iv_play)
    void play() {
        isPlay = !isPlay;
        if (isPlay) {
            if (scContent.getChildCount() > 0) {
                if (scContent.getChildAt(0) != null) {
                    // 测量内容高度
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    lyContent.measure(w, h);
                    int contentHeight = lyContent.getMeasuredHeight();
                    if (contentHeight > Utils.screen_height) {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }

            Drawable drawable = DrawableTools.getTinyDrawable(this, R.drawable.ic_pause_circle_filled_black_48dp, R.color.play_bule);
            ivPlay.setImageDrawable(drawable);
        } else {
            Drawable drawable = DrawableTools.getTinyDrawable(this, R.drawable.ic_play_circle_filled_black_48dp, R.color.play_bule);
            ivPlay.setImageDrawable(drawable);
            // Message 0 clears the handler queue, which ends the scroll loop.
            mHandler.sendEmptyMessage(0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending scroll steps and title hides so none of them runs after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each step waits 200 ms, scrolls by speed times playRate rounded by adding 0.5 and
     * truncating, then sends message 1 to test the bottom and schedule the next step. At progress
     * 25, playRate is 0.75, so each step scrolls (int)(7.5 + 0.5) = 8 px.
     */
    private void scrollViewPlay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scContent.smoothScrollBy(0, (int) (speed * playRate + 0.5));
                mHandler.sendEmptyMessage(1);
            }
        }, 200);
    }
}
