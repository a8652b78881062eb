/*
 * Feeds a RecyclerView with one title row followed by one row per album video. Position 0 gets
 * view type 1 and the title holder. Every later position gets a video holder that reads list item
 * position minus one. Until setData supplies a list the item count is zero, so nothing is created
 * or bound. The holders read the adapter's list, title and context fields directly, so replacing
 * them takes effect at each row's next bind.
 */
package net.branoza.mobile.video.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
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
import net.branoza.mobile.adapter.RecyclerViewAdapter;
import net.branoza.mobile.video.activity.VideoAlbumActivity;
import net.branoza.mobile.video.activity.VideoContentActivity;
import net.branoza.mobile.video.domain.AlbumVideoItem;

public class AlbumVideoAdapter extends RecyclerViewAdapter {
    /**
     * Stored by reference exactly as passed to setData. It stays null until then.
     */
    private List<AlbumVideoItem> mAlbumvideos;
    private String mTitle;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created. The holders use it for image loading and for starting activities.
     */
    private Context mContext;

    public void setData(String title, List<AlbumVideoItem> albumvideos) {
        mTitle = title;
        mAlbumvideos = albumvideos;
    }

    /**
     * Only the stored text changes. The title row shows it the next time it is bound.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public AlbumVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // View type 1 comes from getItemViewType and is used only for position 0.
        if (viewType == 1) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_album_title, parent, false);
            return new TitleVideoViewHolder(view);
        } else {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.recyler_view_relative_video_item, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Video rows are bound only while the position is within the list. The title row comes
        // first, so the row at position p shows list item p - 1.
        if (position == 0) {
            ((TitleVideoViewHolder) holder).updateTitle();
        } else if (position <= mAlbumvideos.size()) {
            ((VideoViewHolder) holder).updateAlbum(position - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three videos, position 0 maps to 1 (title), and positions 1 to 3 map to 0
        // (video rows).
        return (position == 0) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: three videos give four rows, an empty list gives one title-only row, and a null
        // list gives zero rows.
        return mAlbumvideos == null ? 0 : mAlbumvideos.size() + 1;
    }

    public class VideoViewHolder extends ViewHolder {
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
        View mVideoTittleContainer;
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

        public void updateAlbum(int position) {
            // Here position is the list index, already shifted down by one from the adapter
            // position.
            final AlbumVideoItem albumVideoItem = mAlbumvideos.get(position);
            // Header and divider are hidden first because holders are reused. Otherwise a holder
            // that once showed the first or last row would keep that header or divider on another
            // row.
            mVideoTittleContainer.setVisibility(View.GONE);
            mVideoBottomDivider.setVisibility(View.GONE);

            // Only the first video row carries the section header. Its more link is hidden, even
            // though it still gets a listener.
            if (position == 0) {
                mVideoTittleContainer.setVisibility(View.VISIBLE);
                mVideoTitleText.setText("列表");
                mVideoMore.setVisibility(View.GONE);
                mVideoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoAlbumActivity.startActivity(mContext, albumVideoItem.valbumid);
                    }
                });
            }
            // The divider is shown only on the last video row.
            if (position == mAlbumvideos.size() - 1) {
                mVideoBottomDivider.setVisibility(View.VISIBLE);
            }

            // Fake bold is applied through the text paint on every bind rather than through a
            // typeface.
            mVideoTitle.getPaint().setFakeBoldText(true);
            // The subject is parsed as HTML before display. The raw subject is what gets passed on
            // click.
            mVideoTitle.setText(Html.fromHtml(albumVideoItem.subject));
            mVideoTime.setText(albumVideoItem.timelongc);
            // Glide loads the picture URL into the icon, with the load tied to the adapter's
            // stored context.
            Glide.with(mContext).load(albumVideoItem.purl).into(mVideoIcon);

            final Context context = itemView.getContext();
            // The click opens the content screen with this row's video id and subject, captured
            // from the item bound here.
            mContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoContentActivity.startActivity(mContext, albumVideoItem.vid, albumVideoItem.subject);
                }
            });
        }
    }

    public class TitleVideoViewHolder extends ViewHolder {
        @BindView(R.id.video_info_text)
        TextView mTitleView;
        @BindView(R.id.tv_more)
        TextView mMoreTextView;

        public TitleVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Posting defers the check until after the text view has been laid out, since its
            // Layout can be null before then. If it is still null, the toggle keeps its visibility
            // from the layout file.
            mTitleView.post(new Runnable() {
                @Override
                public void run() {

                    Layout l = mTitleView.getLayout();
                    if (l != null) {
                        int lines = l.getLineCount();
                        if (lines > 0)
                            if (l.getEllipsisCount(lines - 1) > 0) {
                                mMoreTextView.setVisibility(View.VISIBLE);
                            } else {
                                mMoreTextView.setVisibility(View.GONE);
                            }
                    }
                }
            });
            mMoreTextView.setOnClickListener(new View.OnClickListener() {
                // The state lives in this listener, one per holder, and starts collapsed. Each
                // click flips it, switching between unlimited lines and four lines and swapping
                // the label between the two texts.
                Boolean collapsed = true;

                @Override
                public void onClick(View v) {
                    if (collapsed) {
                        collapsed = false;
                        mTitleView.setMaxLines(Integer.MAX_VALUE);
                        mMoreTextView.setText("收起");
                    } else {
                        collapsed = true;
                        // Collapsing restores a four-line limit regardless of how the text view
                        // was configured before.
                        mTitleView.setMaxLines(4);
                        mMoreTextView.setText("展开更多");
                    }
                }
            });
        }

        public void updateTitle() {
            // This reads the adapter's current title at bind time, so a title set after creation
            // still appears.
            mTitleView.setText(mTitle);
        }
    }
}
