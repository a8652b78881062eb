/*
 * A compound row that shows an optional icon and a title side by side, built from its own layout
 * resource. The three-argument constructor reads the icon resource and the title from XML
 * attributes, inflates the layout into this view and binds ivIcon and tvTitle. onFinishInflate
 * then pushes the stored values into those views, and the two setters change them at run time.
 */
package net.branoza.mobile.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import net.branoza.mobile.R;
import net.branoza.mobile.util.DrawableTools;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

/**
 * @description: 图片 文字更多
 */
public class IconTextMoreView extends LinearLayout {
    public IconTextMoreView(Context context) {
        this(context, null);
    }

    public IconTextMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextMoreView);
            // Index 0 is the icon resource, where 0 means none was given and later hides the icon.
            // Index 1 is the title, which is null when the attribute is absent.
            mIconSrcId = typedArray.getResourceId(0, 0);
            mTitle = typedArray.getString(1);
            typedArray.recycle();
        } catch (Exception e) {
            // A failed read is only logged, and the fields keep 0 and null, so the row shows no
            // icon and keeps the layout's own title.
            Logger.e(e.toString());
        }
        LayoutInflater.from(context).inflate(R.layout.view_item_icon_tv_more, this, true);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        setPadding(Utils.dip2px(getContext(), 30.0F), 0,
                Utils.dip2px(getContext(), 10.0F), 0);
        setBackgroundResource(R.color.colorWhite);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private int mIconSrcId;
    private String mTitle;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mIconSrcId != 0) {
            ivIcon.setImageResource(mIconSrcId);
        }else{
            // With no icon the ImageView is set to GONE rather than left blank, so it takes no
            // space in the row.
            ivIcon.setVisibility(GONE);
        }
        if (!StringUtil.isBlank(mTitle)) {
            tvTitle.setText(mTitle);
        }
    }

    public void setImageViewBackGround(int rid){
        Drawable drawable = DrawableTools.getTinyDrawable(getContext(),rid,R.color.cl_me);
        ivIcon.setImageDrawable(drawable);
    }

    public void setText(String text){
        tvTitle.setText(text);
    }
}
