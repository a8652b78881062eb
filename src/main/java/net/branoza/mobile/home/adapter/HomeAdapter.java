/*
 * Feeds a RecyclerView home screen with exactly five rows once IndexData is present, one per view
 * type, because getItemViewType returns the position itself: 0 banner, 1 paged icon grid, 2 tab
 * tiles, 3 video tiles, 4 thread tiles. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder calls the holder's updateView, which reads the adapter's current mIndexData and
 * rebuilds its child views. The grid holder and GridPagerAdapter share mViewPageList, which the
 * holder refills before handing a new pager adapter to its ViewPager. refresh swaps the data,
 * rearms the banner flag and rebinds every row.
 */
package net.branoza.mobile.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.branoza.mobile.R;
import net.branoza.mobile.collection.activity.CollectionListActivity;
import net.branoza.mobile.common.SquareLayout;
import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.forum.activity.ModelThreadDetailActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.history.HistoryActivity;
import net.branoza.mobile.home.domain.IndexData;
import net.branoza.mobile.home.widget.InfiniteCirclePageIndicator;
import net.branoza.mobile.home.widget.TopBannerView;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.DrawableTools;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.activity.VideoContentActivity;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Type constants double as positions, since getItemViewType returns the position; reordering
     * rows means changing these values.
     */
    private static final int PAGE_VIEW_TYPE_ITEM = 0;
    private static final int GRID_VIEW_TYPE_ITEM = 1;
    private static final int TAB_VIEW_TYPE_ITEM = 2;
    private static final int VIDEO_VIEW_TYPE_ITEM = 3;
    private static final int THREAD_VIEW_TYPE_ITEM = 4;

    /**
     * Grid icons per row; only GridViewHolder uses this field, while the other holders declare a
     * local count that hides it.
     */
    private static final int count = 4;
    /**
     * Grid icons per ViewPager page, two rows of count; with 11 icons the grid gets one page of 8
     * and one of 3.
     */
    private static final int pageItemCount = 8;
    private IndexData mIndexData;
    /**
     * Page views built by GridViewHolder.updateView and served by GridPagerAdapter; cleared and
     * refilled on every grid bind.
     */
    private List<View> mViewPageList = new ArrayList<>();
    /**
     * Set when the banner holder is created or refresh() brings new data, and cleared after the
     * next bind, so the banner gets data once per holder and once per refresh.
     */
    private boolean isLoadHeader;

    /**
     * data may be null; then getItemCount reports 0 and no holder reads it until refresh supplies
     * data.
     */
    public HomeAdapter(IndexData data) {
        mIndexData = data;
    }

    /**
     * Sets isLoadHeader so the banner, which otherwise skips rebinding, takes the new index_haibao
     * on the next bind; notifyDataSetChanged then rebinds all five rows.
     */
    public void refresh(IndexData data) {
        mIndexData = data;
        isLoadHeader = true;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type outside 0..4, which cannot arise while getItemCount is 5 and types
        // equal positions.
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        View rootView;
        switch (viewType) {
            case PAGE_VIEW_TYPE_ITEM:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.recycler_home_pager_item, parent, false);
                holder = new PagerViewHolder(rootView);
                // A fresh banner view has no data yet, so the flag makes its first bind fill it.
                isLoadHeader = true;
                break;
            case GRID_VIEW_TYPE_ITEM:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.recycler_home_grid_item, parent, false);
                holder = new GridViewHolder(rootView);
                break;
            case TAB_VIEW_TYPE_ITEM:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.recycler_home_tab_item, parent, false);
                holder = new TabViewHolder(rootView);
                break;
            case VIDEO_VIEW_TYPE_ITEM:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.recycler_home_video_item, parent, false);
                holder = new VideoViewHolder(rootView);
                break;
            case THREAD_VIEW_TYPE_ITEM:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.recycler_home_thread_item, parent, false);
                holder = new IndexThreadViewHolder(rootView);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch by view type rather than position; both are the same here, and each cast
        // matches the holder created for that type.
        switch (holder.getItemViewType()) {
            case PAGE_VIEW_TYPE_ITEM:
                ((PagerViewHolder) holder).updateView();
                break;
            case GRID_VIEW_TYPE_ITEM:
                ((GridViewHolder) holder).updateView();
                break;
            case TAB_VIEW_TYPE_ITEM:
                ((TabViewHolder) holder).updateView();
                break;
            case VIDEO_VIEW_TYPE_ITEM:
                ((VideoViewHolder) holder).updateView();
                break;
            case THREAD_VIEW_TYPE_ITEM:
                ((IndexThreadViewHolder) holder).updateView();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always five fixed sections once data exists; the lists inside IndexData are not counted
        // here, because each holder lays them out itself.
        return mIndexData == null ? 0 : 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own type, so RecyclerView never reuses one section's holder for
        // another section.
        return position;
    }

    public class PagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pager_container) TopBannerView mTopBannerView;

        public PagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A rebind after scrolling finds the flag clear and leaves the banner as it is.
         */
        public void updateView() {
            if (isLoadHeader) {
                mTopBannerView.setData(mIndexData.index_haibao);
                isLoadHeader = false;
            }

        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grid_container) ViewPager mGridContainer;
        @BindView(R.id.indicator) InfiniteCirclePageIndicator indicator;
        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Splits index_gongge into pages of pageItemCount icons, each a vertical LinearLayout
         * holding rows of count icons at weight 0.5, so a full page has two rows of equal height.
         * Trace with 11 items: i=0 opens page 1 and row 1, i=4 opens row 2, and i=8 opens page 2
         * and its only row, holding items 8..10 and filling half the page height.
         */
        public void updateView() {
            List<IndexData.IndexGongGeItem> items =  mIndexData.index_gongge;
            LinearLayout pageContainer = null;
            LinearLayout itemViewGroup = null;
            View itemView;
            ImageView icon;
            TextView textView;
            // Pages from an earlier bind are dropped; they are rebuilt below and a new adapter is
            // set, so the list never holds views from old data.
            mViewPageList.clear();
            for(int i = 0, len = items.size(); i < len; i++ ) {
                IndexData.IndexGongGeItem data = items.get(i);
                // i=0 always opens a page and a row, so pageContainer and itemViewGroup are set
                // before first use; an empty list builds no page, and the pager gets zero pages.
                if (i % pageItemCount == 0) {
                    pageContainer = new LinearLayout(this.itemView.getContext());
                    pageContainer.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    pageContainer.setWeightSum(1);
                    pageContainer.setLayoutParams(params);
                    mViewPageList.add(pageContainer);
                }

                // Because pageItemCount is a multiple of count, every new page also starts a new
                // row here.
                if (i % count == 0) {
                    itemViewGroup = new LinearLayout(this.itemView.getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.5f);
                    itemViewGroup.setWeightSum(1);
                    pageContainer.addView(itemViewGroup, lp);
                }
                // The row is passed as parent only for layout params and the view is not attached
                // here; addView below attaches it.
                itemView = LayoutInflater.from(this.itemView.getContext())
                        .inflate(R.layout.home_grid_view_item, itemViewGroup, false);
                icon = (ImageView) itemView.findViewById(R.id.home_grid_icon);
                textView = (TextView) itemView.findViewById(R.id.home_grid_content);
                Glide.with(this.itemView.getContext()).load(data.pic).into(icon);
                textView.setText(data.title);
                itemViewGroup.addView(itemView);

                // Final copy so the click listener can capture this item.
                final IndexData.IndexGongGeItem tem = data;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = GridViewHolder.this.itemView.getContext();
                        // Locale.ENGLISH keeps lowercasing independent of the device locale; a
                        // type that matches none of the cases makes the click do nothing.
                        switch (tem.type.toLowerCase(Locale.ENGLISH)) {
                            case "tab":
                                ScoreDetailActivity.start(context, tem);
                                break;
                            case "thread":
                                ThreadDetailActivity.start(context, tem.id, tem.title);
                                break;
                            case "forum":
                                ModelThreadDetailActivity.start(context, tem.id, tem.title);
                                break;
                            case "video":
                                VideoContentActivity.startActivity(context, tem.id, tem.title);
                                break;
                            case "url":
                                WebViewActivity.start(context, tem.url, tem.title);
                                break;
                            // Hands the url to whichever app handles ACTION_VIEW, unlike "url",
                            // which opens inside WebViewActivity.
                            case "web":
                                Uri uri = Uri.parse(tem.url);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(it);
                                break;
                            case "taobao":
                                if (!Utils.isAppInstalled(context, "com.taobao.taobao")) {
                                    tem.url = tem.url.replace("taobao://", "http://");
                                }
                                Uri tburi = Uri.parse(tem.url);
                                Intent tbit = new Intent(Intent.ACTION_VIEW, tburi);
                                context.startActivity(tbit);
                                break;
                            case "latest":
                                Intent history = new Intent();
                                history.setClass(context, HistoryActivity.class);
                                context.startActivity(history);
                                break;
                            case "collection":
                                CollectionListActivity.start(context);
                                break;
                        }
                    }
                });
            }
            // A new adapter on every bind makes the ViewPager drop its old pages and read the
            // rebuilt mViewPageList.
            mGridContainer.setAdapter(new GridPagerAdapter());

            initIndicator();
        }

        /**
         * Shows the indicator and attaches it to the grid pager with 0 as the starting position.
         */
        private void initIndicator() {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(mGridContainer,0);
        }
    }

    /**
     * 首页栏目显示部分
     * */
    public class TabViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.tab_container) LinearLayout tabContainer;
        public TabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Lays index_tabs out in rows of three with weight sum 3 and dividers between tiles; seven
         * tabs give rows of 3, 3 and 1. removeAllViews runs first so a rebind does not stack a
         * second copy of the rows.
         */
        public void updateView() {
            tabContainer.removeAllViews();
            List<IndexData.IndexTabItem> items =  mIndexData.index_tabs;
            int count = 3;
            LinearLayout itemViewGroup = null;
            View itemView;
            ImageView icon;
            TextView textView;
            for(int i = 0, len = items.size(); i < len; i++ ) {
                IndexData.IndexTabItem data = items.get(i);
                if (i % count == 0) {
                    itemViewGroup = new LinearLayout(this.itemView.getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemViewGroup.setWeightSum(count);
                    itemViewGroup.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    itemViewGroup.setDividerDrawable(DrawableTools
                            .getDrawable(this.itemView.getContext(), R.drawable.home_img_divider));
                    tabContainer.addView(itemViewGroup, lp);
                }
                itemView = LayoutInflater.from(this.itemView.getContext())
                        .inflate(R.layout.home_tab_view_item, itemViewGroup, false);
                icon = (ImageView) itemView.findViewById(R.id.home_page_icon);
                textView = (TextView) itemView.findViewById(R.id.home_page_content);
                Glide.with(this.itemView.getContext()).load(data.image).into(icon);
                // subject is rendered as HTML, so markup in it shows as formatting rather than as
                // literal tags.
                textView.setText(Html.fromHtml(data.subject));
                itemViewGroup.addView(itemView);
                final IndexData.IndexTabItem tem = data;
                // ScoreDetailActivity receives just this id under the "tid" extra, unlike the
                // grid's "tab" case, which passes the whole item to ScoreDetailActivity.start.
                final String tid = tem.tid;
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Context context = TabViewHolder.this.itemView.getContext();
                        Intent intent = new Intent(context, ScoreDetailActivity.class);
                        intent.putExtra("tid", tid);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.video_container) LinearLayout mVideoContainer;

        /**
         * Ratio 7/4 = 1.75, passed to the SquareLayout around each video thumbnail; the tab and
         * thread tiles use the same layout but never set it.
         */
        private float mRatio;
        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mRatio = 7 / 4.0f;
        }

        /**
         * Same row building as the tab section but with two tiles per row and weight sum 2; five
         * videos give rows of 2, 2 and 1.
         */
        public void updateView() {
            mVideoContainer.removeAllViews();
            List<IndexData.IndexVideoItem> items =  mIndexData.index_videos;
            int count = 2;
            LinearLayout itemViewGroup = null;
            View itemView;
            ImageView icon;
            TextView textView;
            for(int i = 0, len = items.size(); i < len; i++ ) {
                IndexData.IndexVideoItem data = items.get(i);
                if (i % count == 0) {
                    itemViewGroup = new LinearLayout(this.itemView.getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemViewGroup.setWeightSum(count);
                    itemViewGroup.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    itemViewGroup.setDividerDrawable(DrawableTools
                            .getDrawable(this.itemView.getContext(), R.drawable.home_img_divider));
                    mVideoContainer.addView(itemViewGroup, lp);
                }
                itemView = LayoutInflater.from(this.itemView.getContext())
                        .inflate(R.layout.home_tab_view_item, itemViewGroup, false);
                icon = (ImageView) itemView.findViewById(R.id.home_page_icon);
                textView = (TextView) itemView.findViewById(R.id.home_page_content);
                // The cast requires the icon's direct parent in home_tab_view_item to be a
                // SquareLayout; only this section changes its ratio.
                SquareLayout squareLayout = (SquareLayout)icon.getParent();
                squareLayout.setRatio(mRatio);
                Glide.with(this.itemView.getContext()).load(data.purl).into(icon);
                textView.setText(Html.fromHtml(data.vsubject));
                itemViewGroup.addView(itemView);
                final IndexData.IndexVideoItem tem = data;
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        VideoContentActivity.startActivity(VideoViewHolder.this.itemView.getContext(),
                                tem.vid, tem.vsubject);
                    }
                });
            }
        }
    }

    public class IndexThreadViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.thread_container) LinearLayout mThreadContainer;
        public IndexThreadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Rows of three thread tiles, built the same way as the tab section after clearing the old
         * rows; a click opens the thread by tid with its subject as the title.
         */
        public void updateView() {
            mThreadContainer.removeAllViews();
            List<IndexData.IndexThreadItem> items =  mIndexData.index_threads;
            int count = 3;
            LinearLayout itemViewGroup = null;
            View itemView;
            ImageView icon;
            TextView textView;
            for(int i = 0, len = items.size(); i < len; i++ ) {
                IndexData.IndexThreadItem data = items.get(i);
                if (i % count == 0) {
                    itemViewGroup = new LinearLayout(this.itemView.getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemViewGroup.setWeightSum(count);
                    itemViewGroup.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    itemViewGroup.setDividerDrawable(DrawableTools
                            .getDrawable(this.itemView.getContext(), R.drawable.home_img_divider));
                    mThreadContainer.addView(itemViewGroup, lp);
                }
                itemView = LayoutInflater.from(this.itemView.getContext())
                        .inflate(R.layout.home_tab_view_item, itemViewGroup, false);
                icon = (ImageView) itemView.findViewById(R.id.home_page_icon);
                textView = (TextView) itemView.findViewById(R.id.home_page_content);
                Glide.with(this.itemView.getContext()).load(data.image).into(icon);
                textView.setText(Html.fromHtml(data.subject));
                itemViewGroup.addView(itemView);
                final IndexData.IndexThreadItem tem = data;
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ThreadDetailActivity.start(IndexThreadViewHolder.this.itemView.getContext(),
                                tem.tid, tem.subject);
                    }
                });
            }
        }
    }

    /**
     * Serves the prebuilt pages in mViewPageList by position; convertView is ignored because each
     * position already has its own view.
     */
    class GridPagerAdapter extends RecyclingPagerAdapter {

        @Override
        public int getCount() {
            return mViewPageList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            return mViewPageList.get(position);
        }

        /**
         * Reports the same page count as getCount, with no extra virtual pages.
         */
        @Override
        public int getRealCount() {
            return mViewPageList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are always rebuilt when the data set changes
            return POSITION_NONE;
        }

    }

}
