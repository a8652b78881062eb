/*
 * Adapts SearchVideoItem records to tiles built from item_video_view, binding the item at each
 * position in the inherited mDatas list. setData sizes each tile from the screen width and shows
 * the subject parsed as HTML. It loads the preview image from purl with Glide and sends clicks to
 * the adapter's inherited item-click listener.
 */
package net.branoza.mobile.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.SpacesItemDecoration;
import net.branoza.mobile.home.domain.SearchVideoItem;
import net.branoza.mobile.util.Utils;

public class VideoAdapter extends RcyBaseAdapter<SearchVideoItem, VideoAdapter.VideoViewHolder> {

    public VideoAdapter(RecyclerView rcyContent, List<SearchVideoItem> videos) {
        super(rcyContent, videos, R.layout.item_video_view);
        // Each construction adds one more spacing decoration, built with 8, to the given
        // RecyclerView.
        rcyContent.addItemDecoration(new SpacesItemDecoration(8));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.setData(mDatas.get(position));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView_bg)
        ImageView imageViewBg;
        @BindView(R.id.textView_info)
        TextView textViewInfo;
        @BindView(R.id.contentView)
        FrameLayout contentView;

        public VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(final SearchVideoItem searchVideoItem) {
            // The cast requires contentView to carry RecyclerView.LayoutParams, or it throws.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentView.getLayoutParams();
            layoutParams.width = Utils.screen_width/2;
            // Integer math gives a 7:4 width-to-height tile; with screen_width 1080 the width is
            // 540 and the height is 540*4/7 = 308.
            layoutParams.height = layoutParams.width*4/7;
            contentView.setLayoutParams(layoutParams);
            textViewInfo.setText(Html.fromHtml(searchVideoItem.vsubject));
            // Glide loads into imageViewBg and drops any earlier pending load on that view when
            // the holder is rebound.
            Glide.with(mContext).load(searchVideoItem.purl).into(imageViewBg);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time. The video item is passed with a fixed
                    // 0 as the second argument.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(searchVideoItem, 0);
                    }
                }
            });
        }
    }
}
