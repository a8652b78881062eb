/*
 * Feeds a RecyclerView one list made of two sections back to back: the album videos first, then
 * the related videos. Each adapter position below the album count binds an album item. The rest
 * are shifted down by that count and bind a related item. Every row uses the same layout, and the
 * first row of each section also shows a section heading. Tapping a row's content opens the video
 * page, and rows read mContext, which is only filled in when a holder is created.
 */
package net.branoza.mobile.video.adapter;

import android.content.Context;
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

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.home.domain.SearchVideoItem;
import net.branoza.mobile.video.activity.VideoAlbumActivity;
import net.branoza.mobile.video.activity.VideoContentActivity;
import net.branoza.mobile.video.domain.AlbumVideoItem;

public class RelativeVideoAdapter extends RecyclerView.Adapter<RelativeVideoAdapter.VideoViewHolder> {
    /**
     * Neither list may be null, since getItemCount and onBindViewHolder call size() on both; an
     * empty list simply yields no rows for that section.
     */
    private List<AlbumVideoItem> mAlbumvideos;
    private List<SearchVideoItem> mRelatevideos;
    private Context mContext;

    public RelativeVideoAdapter(List<AlbumVideoItem> albumvideos, List<SearchVideoItem> relatevideos) {
        mAlbumvideos = albumvideos;
        mRelatevideos = relatevideos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the holders' image loading and click handlers; it is set before any binding,
        // because a holder must be created before it can be bound.
        mContext = parent.getContext();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.recyler_view_relative_video_item, parent, false);
        return new VideoViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        // Example: 3 album and 2 related items give 5 rows; position 4 is not below 3, so
        // updateRelative(1) binds the second related item.
        if (position < mAlbumvideos.size()) {
            holder.updateAlbum(position);
        } else {
            holder.updateRelative(position - mAlbumvideos.size());
        }
    }

    @Override
    public int getItemCount() {
        return mAlbumvideos.size() + mRelatevideos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_icon)
        ImageView mVideoIcon;
        @BindView(R.id.video_title)
        TextView mVideoTitle;

        @BindView(R.id.video_comment_container)
        LinearLayout mCommentContainer;
        @BindView(R.id.video_comment_number)
        TextView mVideoCommentNumber;

        @BindView(R.id.video_time)
        TextView mVideoTime;

        @BindView(R.id.video_title_container)
        View mVideoTittleContainer;  //xx 是否显示头部标题
        @BindView(R.id.video_title_text)
        TextView mVideoTitleText;
        @BindView(R.id.video_more)
        TextView mVideoMore;

        @BindView(R.id.video_bottom_divider)
        View mVideoBottomDivider;

        @BindView(R.id.video_content_container)
        ViewGroup mContentContainer;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position indexes mAlbumvideos directly and equals the adapter position, because albums
         * come first.
         */
        public void updateAlbum(int position) {
            final AlbumVideoItem albumVideoItem = mAlbumvideos.get(position);

            // Holders are reused across rows, so the heading and divider are reset to hidden
            // before the first and last rows turn them back on.
            mVideoTittleContainer.setVisibility(View.GONE);
            mVideoBottomDivider.setVisibility(View.GONE);
            // Only the first album row carries the heading; its link opens the album of that row's
            // item through valbumid.
            if (position == 0) {
                mVideoTittleContainer.setVisibility(View.VISIBLE);
                mVideoTitleText.setText("专辑视频");
                mVideoMore.setVisibility(View.VISIBLE);
                mVideoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoAlbumActivity.startActivity(mContext, albumVideoItem.valbumid);
                    }
                });
            }
            // The divider closes the album section under its last row; with a single album item,
            // the same row shows both heading and divider.
            if (position == mAlbumvideos.size() - 1) {
                mVideoBottomDivider.setVisibility(View.VISIBLE);
            }
            // Album titles draw in fake bold; updateRelative turns this off again for reused
            // holders.
            mVideoTitle.getPaint().setFakeBoldText(true);
            // subject may contain HTML markup, which fromHtml turns into styled text.
            mVideoTitle.setText(Html.fromHtml(albumVideoItem.subject));  //专辑是 subject
            mVideoTime.setText(albumVideoItem.timelongc);
            Glide.with(mContext).load(albumVideoItem.purl).into(mVideoIcon);

            itemView.getContext();
            // The listener captures this row's item, and rebinding replaces it, so a tap opens the
            // item last bound.
            mContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoContentActivity.startActivity(mContext, albumVideoItem.vid, albumVideoItem.subject);
                }
            });

        }

        /**
         * position is already relative to mRelatevideos, that is, the adapter position minus the
         * album count.
         */
        public void updateRelative(int position) {
            final SearchVideoItem videoItem = mRelatevideos.get(position);

            mVideoTittleContainer.setVisibility(View.GONE);
            mVideoBottomDivider.setVisibility(View.GONE);
            if (position == 0) {
                mVideoTittleContainer.setVisibility(View.VISIBLE);
                mVideoTitleText.setText("相关视频");
                // The related heading has no link; hiding it also undoes the visible link left by
                // an album heading on a reused holder.
                mVideoMore.setVisibility(View.GONE);
            }

            // An album row made this holder's title bold; related titles are plain.
            mVideoTitle.getPaint().setFakeBoldText(false);
            mVideoTitle.setText(Html.fromHtml(videoItem.subject));
            mVideoTime.setText(videoItem.timelongc);
            Glide.with(mContext).load(videoItem.purl).into(mVideoIcon);

            mContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoContentActivity.startActivity(mContext, videoItem.vid, videoItem.subject);
                }
            });
        }
    }
}
