/*
 * Supplies the pages of a top video carousel from a list of video items, which is set later
 * through setmVideoTopItems. getView reuses a passed page view when one is given and keeps its
 * ViewHolder in the view tag. It then refreshes the holder's item, title and image. Tapping a page
 * opens the video of the item it shows.
 */
package net.branoza.mobile.video.adapter;

import android.app.Activity;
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
import net.branoza.mobile.home.adapter.RecyclingPagerAdapter;
import net.branoza.mobile.home.domain.IndexData;
import net.branoza.mobile.home.widget.InfiniteCirclePageIndicator;
import net.branoza.mobile.video.activity.VideoContentActivity;

public class TopViewPagerAdapter extends RecyclingPagerAdapter {
    private Activity mContext;
    private List<View> mViewList;
    private LayoutInflater mInflater;
    private InfiniteCirclePageIndicator mIndicator;
    /**
     * Null until setmVideoTopItems runs; until then both counts report 0.
     */
    private List<IndexData.IndexVideoItem> mVideoTopItems;

    public TopViewPagerAdapter(Activity context) {
        mContext = context;
        mInflater = mContext.getLayoutInflater();
        mViewList = new ArrayList();
    }



    @Override
    public int getCount() {
        return mVideoTopItems == null ? 0 : mVideoTopItems.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        // Only a new view gets a holder, so a reused view is expected to carry a ViewHolder tag
        // made here.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_video_top, container, false);
            v.setTag(new ViewHolder(v));
        }
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        IndexData.IndexVideoItem item = mVideoTopItems.get(position);

        // Stored on every bind so the click handler, attached once in the constructor, opens the
        // item now shown.
        viewHolder.data = mVideoTopItems.get(position);
        viewHolder.subjectTextView.setText(item.vsubject);
        Glide.with(mContext).load(item.purl).into(viewHolder.imageView);

        return v;
    }

    @Override
    public int getRealCount() {
        return mVideoTopItems == null ? 0 : mVideoTopItems.size();
    }


    public void setmVideoTopItems(List<IndexData.IndexVideoItem> videoTopItems) {
        mVideoTopItems = videoTopItems;

        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE reports every existing page as gone, so after notifyDataSetChanged the pages
     * are built again from the new list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    class ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_image)
        ImageView imageView;
        @BindView(R.id.tv_subject)
        TextView subjectTextView;
        IndexData.IndexVideoItem data;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The whole page view is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            VideoContentActivity.startActivity(mContext, data.vid, data.vsubject);
        }
    }
}
