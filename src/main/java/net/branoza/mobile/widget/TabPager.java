package net.branoza.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.branoza.mobile.R;

/**
 * 自定义Tabpager
 *
 */
public class TabPager extends LinearLayout{
    /** 渲染的view */
    private View mView;
    /** 标示中心Text */
    private TextView mTv;
    /** view背景 */
    private RelativeLayout mWidget;

    public TabPager(Context context) {
        this(context, null);
    }

    public TabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view passed as root, inflate returns this view, so mView is this.
        mView = inflate(context, R.layout.widgettabpager, this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mWidget = (RelativeLayout)mView.findViewById(R.id.widget);
        mTv = (TextView)mView.findViewById(R.id.widget_text);
    }

    private void initData() {
    }

    private void initEvent() {

    }


    /**
     * 隐藏Tabview的背景
     */
    public void setVisblits() {
        // GONE removes the background container, with the text in it, from layout, not just
        // from sight, so the surrounding views close the gap.
        mWidget.setVisibility(View.GONE);
    }

    /**
     * 设置text
     */
    public void setText(String s) {
        mTv.setText(s);
    }
}
