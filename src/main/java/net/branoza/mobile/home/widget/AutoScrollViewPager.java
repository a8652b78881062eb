/*
 * Advances the pager with one self-rescheduling Runnable. schedule is the only place that posts
 * it, and it first removes any pending copy, so at most one step is queued. Adapter changes,
 * attaching to a window, lifting a finger and each finished step all go through schedule, which
 * checks the conditions again. Detaching and touching down only remove the task.
 */
package net.branoza.mobile.home.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;

/**
 * ViewPager that moves on to the next page every interval once startAutoScroll is called. It only
 * schedules a step while it has an adapter with more than one page and is attached to a window.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay between steps in milliseconds, as passed to postDelayed.
     */
    private long mInterval = 1500;
    private boolean isAutoScroll;
    /**
     * Set while a touch has paused the scrolling, so lifting the finger resumes it.
     */
    private boolean isStopByTouch;
    /**
     * When true, dispatchTouchEvent pauses the scrolling while a finger is down.
     */
    private boolean isStopScrollWhenTouch = true;
    /**
     * Whether the jump from the last page back to the first one is animated.
     */
    private boolean isBorderAnimation = true;
    private double mScrollDurationFactor = 1.0;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // The next step is posted only after this move, so the interval counts from when this
            // step ran.
            scrollOnce();
            schedule(mInterval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * ViewPager keeps its Scroller private; it is swapped for one whose durations follow
     * setScrollDurationFactor.
     */
    private void initScroller() {
        try {
            // These field names are ViewPager internals; if either is missing, the catch below
            // keeps the stock scroller and the duration factor has no effect.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reusing ViewPager's own interpolator keeps the usual easing curve, so only the
            // durations change.
            scrollerField.set(this, new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null)));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The first step comes after delayMs, the next ones every interval.
     */
    public void startAutoScroll(int delayMs) {
        isAutoScroll = true;
        // Example: startAutoScroll(3000) with the default interval moves after 3 s and then every
        // 1.5 s.
        schedule(delayMs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        isStopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * 1.5 makes each page change take one and a half times the usual time.
     */
    public void setScrollDurationFactor(double scrollDurationFactor) {
        mScrollDurationFactor = scrollDurationFactor;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        isBorderAnimation = borderAnimation;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // startAutoScroll may have come before there was anything to scroll.
        schedule(mInterval);
    }

    private void schedule(long delay) {
        // Removing first means repeated calls replace the pending step instead of adding another.
        removeCallbacks(mScrollTask);
        PagerAdapter adapter = getAdapter();
        // A single page (count 1) or a missing adapter never scrolls; the step is tried again when
        // setAdapter or onAttachedToWindow calls schedule.
        if (!isAutoScroll || isStopByTouch || adapter == null || adapter.getCount() <= 1) {
            return;
        }
        postDelayed(mScrollTask, delay);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: with 5 pages and current page 4, next is 5, which is past the end, so the pager
        // goes back to 0.
        if (next >= adapter.getCount()) {
            setCurrentItem(0, isBorderAnimation);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isStopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // This only pauses when auto scrolling is on, so isStopByTouch never resumes a pager
            // that was not scrolling.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                removeCallbacks(mScrollTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                isStopByTouch = false;
                schedule(mInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule(mInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing stays queued for a pager that is off screen; attaching again resumes.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    private class DurationScroller extends Scroller {

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: a 200 ms page change with factor 1.5 lasts 300 ms; the product is cast down
            // to an int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollDurationFactor));
        }
    }
}
