/*
 * Feeds a RecyclerView on the video home screen by flattening a VideoIndexData into one list of
 * mixed objects: a header marker, then, for each non-empty section, a title string followed by
 * that section's video items. getItemViewType classifies each entry by its runtime type,
 * onCreateViewHolder inflates the matching row layout, and onBindViewHolder fills it. updateData
 * rebuilds the list and hands the top videos to a pager adapter that every header holder shares.
 * Tapping a video row opens VideoContentActivity for that item.
 */
package net.branoza.mobile.video.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.RecyclerViewAdapter;
import net.branoza.mobile.home.domain.IndexData;
import net.branoza.mobile.home.domain.VideoIndexData;
import net.branoza.mobile.home.widget.InfiniteCirclePageIndicator;
import net.branoza.mobile.video.activity.VideoContentActivity;

public class VideoHomeRecyclerAdapter extends RecyclerViewAdapter {
    /**
     * These are the view-type codes. TYPE_HEADER is also the Integer placed at position 0 of the
     * list to mark the header.
     */
    public static  final int TYPE_HEADER =1;
    public static final int TYPE_NORMAL =2;
    public static final int TYPE_DEVIDER =3;

    @BindView(R.id.vp_video_top)
    ViewPager mTopViewPager;

    private VideoIndexData mIndexData;
    private Activity mContext;


    private List<Object> mTotalItemsList = new ArrayList<>();
    /**
     * One pager adapter is created per adapter and shared by every header holder, so the data
     * passed in updateData reaches whichever header is on screen.
     */
    private TopViewPagerAdapter mTopViewPagerAdapter;
    public VideoHomeRecyclerAdapter(Activity context) {
        super(context);
        this.mContext = context;
        mTotalItemsList =new ArrayList<>();
        mTopViewPagerAdapter =new TopViewPagerAdapter(mContext);
    }




    @Override
    public int getItemViewType(int position) {

        // The type is chosen by class, not by position: an IndexVideoItem is a video row, a String
        // is a section title, and anything else (in practice the boxed TYPE_HEADER) is the header.
        int itemType = 0;
        if (mTotalItemsList.get(position) instanceof IndexData.IndexVideoItem) {
            itemType = TYPE_NORMAL;
        } else if (mTotalItemsList.get(position) instanceof String) {
            itemType = TYPE_DEVIDER;
        } else {
            itemType = TYPE_HEADER;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        return mTotalItemsList == null ? 0 : mTotalItemsList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every code that getItemViewType returns has a branch below, so this null start value is
        // not returned for types this adapter produces.
        ViewHolder viewHolder = null;
        if (TYPE_HEADER == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_video_home, parent, false);
            viewHolder = new VHHeadItem(itemView);
        } else if (TYPE_NORMAL == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_home, parent, false);
            viewHolder = new VHContentItem(itemView);
        } else if (TYPE_DEVIDER == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_home_divider, parent, false);
            viewHolder = new VHDividerItem(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            VHHeadItem viewHolder = (VHHeadItem) holder;
            // Re-links the indicator to the pager each time the header is rebound.
            viewHolder.initIndicator();
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            VHContentItem viewHolder = (VHContentItem) holder;
            IndexData.IndexVideoItem item = (IndexData.IndexVideoItem) mTotalItemsList.get(position);
            viewHolder.subjectTextView.setText(item.vsubject);
            // Glide is given the Activity, so the image load follows that Activity's lifecycle.
            Glide.with(mContext).load(item.purl).into(viewHolder.imageView);

        } else if (getItemViewType(position) == TYPE_DEVIDER) {
            VHDividerItem viewHolder = (VHDividerItem) holder;
            viewHolder.typeTextView.setText((String) mTotalItemsList.get(position));
        }
    }

    /**
     * indexData must be non-null, because initTotalItemsList reads its fields directly. After the
     * rebuild, notifyDataSetChanged makes the view ask again for the count, the types and the
     * bindings.
     */
    public void updateData(VideoIndexData indexData) {
        mIndexData = indexData;
        initTotalItemsList();

        mTopViewPagerAdapter.setmVideoTopItems(mIndexData.video_top);
        initTotalItemsList();
        notifyDataSetChanged();

    }
    /**
     * Rebuilds the list from scratch, and a null or empty section gets no title. For example, 2
     * yanzou videos, no jiaoxue and 1 pingce video give [TYPE_HEADER, yanzou title, v1, v2, pingce
     * title, v3]. These six entries have the types header, divider, normal, normal, divider and
     * normal.
     */
    private void initTotalItemsList() {
        mTotalItemsList.clear();
        mTotalItemsList.add(TYPE_HEADER);

        if(mIndexData.video_yanzou!=null && mIndexData.video_yanzou.size()>0){
            mTotalItemsList.add(mContext.getString(R.string.video_yanzou));
            mTotalItemsList.addAll(mIndexData.video_yanzou);
        }
        if(mIndexData.video_jiaoxue!=null && mIndexData.video_jiaoxue.size()>0){
            mTotalItemsList.add(mContext.getString(R.string.video_jiaoxue));
            mTotalItemsList.addAll(mIndexData.video_jiaoxue);
        }
        if(mIndexData.video_pingce!=null && mIndexData.video_pingce.size()>0){
            mTotalItemsList.add(mContext.getString(R.string.video_pingce));
            mTotalItemsList.addAll(mIndexData.video_pingce);
        }

    }
    class VHContentItem extends ViewHolder implements View.OnClickListener {
        @BindView(R.id.home_page_icon) ImageView imageView;
        @BindView(R.id.home_page_content) TextView subjectTextView;

        public VHContentItem(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it indexes the current list rather than the
            // list as it was at bind time. While a refreshed list awaits its layout it is unknown,
            // and the tap opens nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Only video rows get this listener, so the entry at this position is an
            // IndexVideoItem.
            IndexData.IndexVideoItem data =(IndexData.IndexVideoItem) mTotalItemsList.get(getAdapterPosition());
            VideoContentActivity.startActivity(mContext,data.vid,data.vsubject);
        }
    }

    /**
     * The constructor attaches the shared top pager adapter to this header's pager and links the
     * indicator to that pager.
     */
    class VHHeadItem extends ViewHolder {
        @BindView(R.id.vp_video_top) ViewPager viewPager;
        @BindView(R.id.indicator)InfiniteCirclePageIndicator indicator;

        public VHHeadItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LayoutInflater.from(mContext).inflate(R.layout.header_video_home, mTopViewPager);

            viewPager.setAdapter(mTopViewPagerAdapter);
            initIndicator();
        }

        /**
         * Makes the indicator visible and links it to this holder's pager.
         */
        private void initIndicator() {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(viewPager, 0);
        }
    }

    /**
     * Holds only the section title view, which onBindViewHolder fills from the String entry.
     */
    class VHDividerItem extends ViewHolder {
        @BindView(R.id.tv_items_type)
        TextView typeTextView;

        public VHDividerItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
