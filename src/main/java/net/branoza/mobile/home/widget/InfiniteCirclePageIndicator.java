/*
 * Draws page dots for a pager and forwards its page events. setViewPager registers the view as the
 * pager's OnPageChangeListener. onPageSelected stores the new position and redraws. All three
 * callbacks are passed on to the listener given in setOnPageChangeListener. The dot count is
 * looked up from the adapter at each draw instead of being cached.
 */
package net.branoza.mobile.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import net.branoza.mobile.R;
import net.branoza.mobile.home.adapter.RecyclingPagerAdapter;

/**
 * Row of dots under a pager whose adapter is a RecyclingPagerAdapter: one dot per real item, the
 * current one filled with the primary colour. A looping pager reports far more pages than items,
 * so the current page is taken modulo the real count.
 */
public class InfiniteCirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mGap;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Pager position (not yet reduced to a dot index).
     */
    private int mCurrentPage;

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the radius is 6 px and the gap is 16 px.
        mRadius = 3 * density;
        mGap = 8 * density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(ContextCompat.getColor(context, R.color.color_gray_3));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Read on every draw, because an adapter may be bound empty and filled later.
     */
    private int getRealCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (!(adapter instanceof RecyclingPagerAdapter)) {
            return 0;
        }
        return ((RecyclingPagerAdapter) adapter).getRealCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getRealCount();
        // No dots are drawn without a RecyclingPagerAdapter or while it has no items; this also
        // keeps the modulo below from dividing by zero.
        if (count == 0) {
            return;
        }
        // Example: 3 dots at radius 6 and gap 16 take 3*12 + 2*16 = 68 px; in a 200 px wide view
        // with no padding they start at 66, so their centres are 72, 100 and 128.
        float width = count * 2 * mRadius + (count - 1) * mGap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: pager position 1000 with 3 items highlights dot 1.
        int current = mCurrentPage % count;
        for (int i = 0; i < count; i++) {
            float cx = left + mRadius + i * (2 * mRadius + mGap);
            canvas.drawCircle(cx, cy, mRadius, i == current ? mPaintFill : mPaintPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is sized to the content (one dot diameter plus padding); the width takes
        // what the parent offers.
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Taken off the old pager first, so binding again never registers twice.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Starting from the pager's current position lights the right dot before the first page
        // change.
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    /**
     * initialPosition is the dot to highlight. The pager is not moved: a looping pager has
     * already been placed far from page 0.
     */
    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // This replaces the position just read from the pager.
        mCurrentPage = initialPosition;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one listener is kept; a second call replaces the first.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // A redraw is enough because onDraw reads the dot count afresh.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This is stored as the raw pager position; onDraw reduces it with the modulo.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
