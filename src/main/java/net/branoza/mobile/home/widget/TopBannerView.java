/*
 * Compound banner view that inflates view_home_banner_top into itself and binds its pager and
 * indicator through ButterKnife. Every constructor runs init, so both fields are set before
 * setData is called. setData installs a HomeBannerAdapter over the banner list and configures
 * auto-scrolling. It starts the pager on a large item number for endless rightward paging and
 * shows the indicator only when there is more than one banner.
 */
package net.branoza.mobile.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.home.adapter.HomeBannerAdapter;
import net.branoza.mobile.home.domain.IndexData;

public class TopBannerView extends RelativeLayout {

    @BindView(R.id.vp_banner) AutoScrollViewPager viewPager;
    @BindView(R.id.indicator) InfiniteCirclePageIndicator mIndicator;
    private HomeBannerAdapter mAdapter;

    /**
     * Shared by startAutoScroll and setInterval so the first and later scroll steps use the same
     * value.
     */
    public final static int BANNER_DISPLAY_TIME = 4000;

    public TopBannerView(Context context) {
        super(context);
        init(null, 0);
    }

    public TopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TopBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Inflating with this as root attaches the layout as children, so the ButterKnife call after
     * it can find vp_banner and indicator; binding before inflation would fail.
     */
    protected void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_banner_top, this);
        ButterKnife.bind(this, this);
    }

    public void setData(List<IndexData.IndexHaiBaoItem> banners) {
        //自动滚动
        viewPager.startAutoScroll(BANNER_DISPLAY_TIME);
        // A null or empty list hides the whole view and leaves the pager without an adapter; a
        // later list with banners shows it again.
        if (banners == null || banners.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each call builds a new adapter, replacing whatever banners were shown before.
        mAdapter = new HomeBannerAdapter(getContext(), banners);
        viewPager.setAdapter(mAdapter);
        // Keeps up to five pages on either side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setStopScrollWhenTouch(true);
        viewPager.setScrollDurationFactor(1.5);
        viewPager.setBorderAnimation(false);
        viewPager.setInterval(BANNER_DISPLAY_TIME);

        // With 3 banners the pager starts at item 3000, an exact multiple of the list size.
        if (banners.size() > 0) {
            //viewpager 无限向右循环
            viewPager.setCurrentItem(banners.size() * 1000);

            if (banners.size() <= 1) {
                // A single banner needs no indicator.
                mIndicator.setVisibility(View.GONE);
            } else {
                mIndicator.setVisibility(View.VISIBLE);
                mIndicator.setViewPager(viewPager, 0);
            }
        }
        invalidate();
    }
}
