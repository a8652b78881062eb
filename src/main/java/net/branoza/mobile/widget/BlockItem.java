/*
 * A titled container: the constructor inflates a layout holding a title view and a frame into this
 * layout, and finds both. The single-view add and remove calls overridden here pass through to the
 * frame, so content placed by these calls sits in the frame rather than beside the title. setTitle
 * only changes the text.
 */
package net.branoza.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.branoza.mobile.R;

/**
 * 自定义带title的容器组件
 *
 */
public class BlockItem extends RelativeLayout {
    /** 标示的Title */
    private TextView mTvTitle;
    /** index方式填充view的父容器 */
    private FrameLayout mFlMain;

    public BlockItem(Context context) {
        this(context, null);
    }

    public BlockItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before initView because findViewById can only find the title and frame once the
        // layout is attached to this view.
        inflate(context, R.layout.item_blockitem, this);
        initView();
        initData(attrs);
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.blockitem_tv_title);
        mFlMain = (FrameLayout) findViewById(R.id.blockitem_fl_main);
    }

    private void initData(AttributeSet attrs) {

    }


    /** 设置Title */
    public void setTitle(String title) {
        // A null title shows as empty text.
        if (title != null) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText("");
        }
    }

    @Override
    public void addView(View child) {
        mFlMain.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        mFlMain.addView(child, index);
    }

    @Override
    public void removeView(View child) {
        mFlMain.removeView(child);
    }

    @Override
    public void removeAllViews() {
        mFlMain.removeAllViews();
    }

    @Override
    public void removeViewAt(int index) {
        mFlMain.removeViewAt(index);
    }

    /**
     * Removes count children of the frame starting at start; for example, (1, 2) removes the
     * frame's second and third children.
     */
    public void removeViewAt(int start, int count) {
        mFlMain.removeViews(start, count);
    }
}
