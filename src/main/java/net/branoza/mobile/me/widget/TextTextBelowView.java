/*
 * A vertical pair of texts, with a title above a value, built from its own layout resource. The
 * constructor reads both strings from XML attributes, inflates the layout into this view and binds
 * the two TextViews. onFinishInflate copies the stored strings into them, and setValue replaces
 * the value afterwards.
 */
package net.branoza.mobile.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import net.branoza.mobile.R;
import net.branoza.mobile.util.StringUtil;

/**
 * @description: 上标题下内容
 */
public class TextTextBelowView extends LinearLayout {
    public TextTextBelowView(Context context) {
        this(context, null);
    }

    public TextTextBelowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTextBelowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextTextBelowView);
            // Index 0 is the title and index 1 is the value. Either one is null when its attribute
            // is absent, and a failed read is only logged.
            mTitle = typedArray.getString(0);
            mValue = typedArray.getString(1);
            typedArray.recycle();
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        LayoutInflater.from(context).inflate(R.layout.view_tv_tv_below, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_value)
    TextView tvValue;
    private String mTitle;
    private String mValue;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Blank strings are skipped, so any text already set in the inflated layout stays in
        // place.
        if (!StringUtil.isBlank(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (!StringUtil.isBlank(mValue)) {
            tvValue.setText(mValue);
        }
    }

    public void setValue(String value){
        tvValue.setText(value);
    }
}
