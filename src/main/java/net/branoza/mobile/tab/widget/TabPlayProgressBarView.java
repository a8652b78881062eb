/*
 * A frame holding a track view and a play handle that the user drags up and down. After inflating
 * view_play_bar and binding, the constructor posts two measurements: the track's screen position
 * and this view's size, read from vBase, and the handle's width, read from ivPlay. It then
 * installs a touch listener on the handle. On each move the listener adds the finger's raw
 * movement to the handle's edges, clamps them to this view's bounds and lays the handle out on the
 * track's centre line. The measured fields stay zero until the posted Runnables run.
 */
package net.branoza.mobile.tab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import net.branoza.mobile.R;

public class TabPlayProgressBarView extends FrameLayout {

    @BindView(R.id.v_base)
    View vBase;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    /**
     * Hold this view's own width and height once the posted Runnable runs; until then they are
     * zero.
     */
    private int screenWidth;
    private int screenHeight;
    private int lastX;
    private int lastY;
    private int mMiddleWidth;
    private int mMaxHeight;
    private int mMinHeight;
    private int mIvWidth;
    private boolean isPlay = false;

    public TabPlayProgressBarView(Context context) {
        this(context, null);
    }

    public TabPlayProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPlayProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_play_bar, this, true);
        ButterKnife.bind(this);

        // post defers the Runnable until the view is attached and laid out, so the sizes read
        // inside are real rather than zero.
        vBase.post(new Runnable() {
            @Override
            public void run() {
                int baseWidth = vBase.getWidth();
                int baseHeight = vBase.getHeight();
                Logger.e("mBaseHeight" + baseHeight);
                Logger.e("mBaseWidth" + baseWidth);
                int[] location = new int[2];
                vBase.getLocationOnScreen(location);
                Logger.e("x base " + location[0]);
                Logger.e("y base " + location[1]);
                // Screen pixels: a track at y 200 that is 300 high gives mMinHeight 200 and
                // mMaxHeight 500.
                mMaxHeight = location[1] + baseHeight;
                mMinHeight = location[1];
                // Horizontal centre of the track in screen pixels: a track at x 100 that is 20
                // wide gives 110.
                mMiddleWidth = location[0] + baseWidth / 2;
                // The handle is laid out inside this view, so this view's size bounds it.
                screenWidth = getWidth();
                screenHeight = getHeight();
            }
        });

        ivPlay.post(new Runnable() {
            @Override
            public void run() {
                // Posted for the same reason: the handle's width is zero until it has been laid
                // out.
                mIvWidth = ivPlay.getWidth();
            }
        });

        ivPlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Logger.e("@@@@@@Touch:" + action);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Raw coordinates are screen-based, so they don't shift as the handle
                        // itself moves, which keeps each delta true to the finger.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        Logger.e("MotionEvent.ACTION_DOWN");
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {

                        // Movement since the last event, in whole pixels.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        // A handle at top 10 dragged up 30 px would get top -20, so it is pinned
                        // at 0 with bottom equal to its height.
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        // With this view 400 high and a 60-high handle at top 350, a 30 px drag
                        // down gives bottom 440, clamped to 400 with top 340.
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }
                        // The handle stays centred on the track and keeps its width.
                        v.layout(mMiddleWidth - mIvWidth / 2, top, mMiddleWidth - mIvWidth / 2 + mIvWidth, bottom);

                        Logger.i("@@@@@@", "position\ufffd\ufffd" + left + ", " + top + ", " + right + ", " + bottom);
                        // Resetting the last point on each move makes the next delta incremental;
                        // without it, each move would re-add the whole distance since the press.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        Logger.e("MotionEvent.ACTION_MOVE");
                        break;
                    }

                    case MotionEvent.ACTION_UP:
                        Logger.e("MotionEvent.ACTION_UP");
                        break;

                    default:
                        break;
                }
                // Claims the press, so the moves that follow come here.
                return true;
            }
        });

    }
}
