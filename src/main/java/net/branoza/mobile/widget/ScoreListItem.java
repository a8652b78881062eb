/*
 * A score list row: the constructor inflates a fixed layout into this LinearLayout and caches its
 * eight child views. Each public setter then writes to one cached view. Setters share no state, so
 * callers may use them in any order after construction. Text setters turn null into empty text,
 * and the view count is clamped at zero.
 */
package net.branoza.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branoza.mobile.R;

/**
 * 自定义Score竖向二级列表的Item
 *
 */
public class ScoreListItem extends LinearLayout{
    /** 最左边的方位 */
    private ImageView mIvImg;
    /** 方位内显示的title */
    private TextView mTvTitle;
    /** 谱子type */
    private TextView mTvItemType;
    /** 谱子artist */
    private TextView mTvArtist;
    /** 谱子tag */
    private TextView mTvTag;
    /** 眼睛图标 */
    private ImageView mIvViewNumImg;
    /** 观看次数 */
    private TextView mTvViewNum;
    /** 最右边的方位 */
    private ImageView mIvInImg;

    public ScoreListItem(Context context) {
        this(context, null);
    }

    public ScoreListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come before initView, which looks the child views up by id inside the
        // inflated layout.
        inflate(context, R.layout.item_scorelistitem, this);
        initView();
        initData(attrs);
    }

    private void initView() {
        mIvImg = (ImageView) findViewById(R.id.scorelistitem_iv_img);
        mTvTitle = (TextView) findViewById(R.id.scorelistitem_tv_title);
        mTvItemType = (TextView) findViewById(R.id.scorelistitem_tv_itemtype);
        mTvArtist = (TextView) findViewById(R.id.scorelistitem_tv_artist);
        mTvTag = (TextView) findViewById(R.id.scorelistitem_tv_tag);
        mIvViewNumImg = (ImageView) findViewById(R.id.scorelistitem_iv_viewnum_img);
        mTvViewNum = (TextView) findViewById(R.id.scorelistitem_tv_viewnum);
        mIvInImg = (ImageView) findViewById(R.id.scorelistitem_iv_in_img);
    }

    private void initData(AttributeSet attrs) {

    }

    /** 设置Title */
    public void setTitle(String title) {
        // A null title shows as empty text. The other text setters follow the same rule.
        if (title != null) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText("");
        }
    }

    /** 设置item类型 */
    public void setItemType(String itemType) {
        if (itemType != null) {
            mTvItemType.setText(itemType);
        } else {
            mTvItemType.setText("");
        }
    }

    /** 设置Artist */
    public void setArtist(String artist) {
        if (artist != null) {
            mTvArtist.setText(artist);
        } else {
            mTvArtist.setText("");
        }
    }

    /** 设置Tag */
    public void setTag(String tag) {
        // This overloads View.setTag(Object) and does not override it. A call with a String
        // argument resolves here and only sets the label, so getTag() will not return that string.
        if (tag != null) {
            mTvTag.setText(tag);
        } else {
            mTvTag.setText("");
        }
    }

    /** 设置浏览量 */
    public void setViewNum(int viewNum) {
        // Negative counts display as 0: -5 shows "0" and 42 shows "42".
        mTvViewNum.setText(String.valueOf(viewNum < 0 ? 0 : viewNum));
    }

    /** 设置最左边ImageView的背景色 */
    public void setImgColor(int color) {
        // The colour and the resource both set the same background, so whichever call comes last
        // wins. The same holds for the other image pairs.
        mIvImg.setBackgroundColor(color);
    }

    /** 设置最左边ImageView的图片 */
    public void setImgResource(int resId) {
        mIvImg.setBackgroundResource(resId);
    }

    /** 设置表示观看数量的ImageView的背景色 */
    public void setViewNumImgColor(int color) {
        mIvViewNumImg.setBackgroundColor(color);
    }

    /** 设置表示观看数量的ImageView的图片 */
    public void setViewNumImgResource(int resId) {
        mIvViewNumImg.setBackgroundResource(resId);
    }

    /** 设置最右边ImageView的的背景色 */
    public void setInImgColor(int color) {
        mIvInImg.setBackgroundColor(color);
    }

    /** 设置最右边ImageView的的图片 */
    public void setInImgResource(int resId) {
        mIvInImg.setBackgroundResource(resId);
    }
}
