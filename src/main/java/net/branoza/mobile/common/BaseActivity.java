/*
 * Base screen that wraps each subclass layout in a common shell with a title bar and back button,
 * then runs the subclass setup hooks in a fixed order. onCreate colours the status bar on Lollipop
 * and later, inflates the shell and the layout from getLayoutId, binds views and hides the title
 * container. It then calls initView, initViewData, initData and initListener before applying
 * getTitleText. Afterwards setTitleView and hideTitle let subclasses replace or show the title
 * area, and the back button's onClick finishes the activity.
 */
package net.branoza.mobile.common;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.branoza.mobile.R;

/**
 * API: 管理头部和内容的显示
 * API：统一标记UI生命周期
 */
public abstract class BaseActivity extends AppCompatActivity {


    @BindView(R.id.common_title)
    protected TextView mTitleView;
    @BindView(R.id.common_title_container)
    protected RelativeLayout mTitleViewContainer;
    @BindView(R.id.ly_base)
    LinearLayout lyBase;

    protected static final String _UID = "_uid";
    protected String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, and the window must draw the system bar
        // backgrounds for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // The subclass layout goes inside the common_content frame of a shared shell, so every
        // screen gets the same title bar and back button. MATCH_PARENT makes it fill the frame.
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_common_base, null, false);
        FrameLayout content = (FrameLayout) rootView.findViewById(R.id.common_content);
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), null, false);
        content.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        // Binding must follow setContentView because the lookups search the window's content; the
        // bound fields stay null until this line runs.
        ButterKnife.bind(this);
        // The title container starts hidden and stays hidden even when getTitleText returns text;
        // within this class only hideTitle(false) makes it visible.
        mTitleViewContainer.setVisibility(View.GONE);


        // The hooks run after binding, so subclasses can use bound views in them; initData runs
        // after both view hooks and before initListener.
        initView();
        initViewData();

        initData();
        initListener();
        String title = getTitleText();
        if (!TextUtils.isEmpty(title)) {
            // The title is parsed as HTML, so markup such as bold tags is rendered and a literal
            // angle bracket or ampersand must be escaped; a null or empty title leaves the text
            // view as the layout set it.
            mTitleView.setText(Html.fromHtml(title));
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * 标题
     */
    protected abstract String getTitleText();

    /**
     * initView
     */
    protected void initView() {
    }

    /**
     * 初始化视图数据
     */
    protected void initViewData() {
    }

    /**
     * initListener
     */
    protected void initListener() {
    }


    /**
     * 设置自定义头部View
     */
    protected void setTitleView(View view) {
        // Removes every current child of the container before adding the given view, so the new
        // view fills the container alone.
        mTitleViewContainer.removeAllViews();
        mTitleViewContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 隐藏头部
     */
    protected void hideTitle(boolean isHide) {
        // true uses GONE, so the bar takes no space in the layout; false makes it visible again.
        mTitleViewContainer.setVisibility(isHide ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.common_back)
    public void onClick(View v) {
        // Bound to the shell's back button, so overriding onClick changes what that button does.
        finish();
    }


}
