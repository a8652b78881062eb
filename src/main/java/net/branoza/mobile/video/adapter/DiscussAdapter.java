/*
 * Supplies a RecyclerView with rows for a video discussion: one header row for the album author
 * and description at position 0, then one row per related tab of the video info, then one row per
 * comment. getItemViewType picks a row kind from the position and the tab count, and
 * onBindViewHolder subtracts the header and tab offsets to index into the tab list or the comment
 * list. Each inner holder fills its views from the adapter's shared fields. The Context used by
 * the holders for image loading and starting activities is taken from the parent in
 * onCreateViewHolder, so binding relies on a holder having been created first.
 */
package net.branoza.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.views.GlideCircleTransform;
import net.branoza.mobile.video.domain.AlbumData;
import net.branoza.mobile.video.domain.CommentItem;
import net.branoza.mobile.video.domain.RelativeTab;
import net.branoza.mobile.video.domain.VideoContentInfo;

public class DiscussAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Row kinds returned by getItemViewType and switched on when creating and binding holders.
	 */
	private static final int VIEW_TYPE_VIDEO = 0;
	private static final int VIEW_TYPE_TAG = 1;
	private static final int VIEW_TYPE_COMMENT = 2;

	/**
	 * Must be non-null, since getItemCount and comment binding call it without a check; update
	 * never replaces it.
	 */
	private List<CommentItem> mComments;
	private AlbumData mAlbum;
	private VideoContentInfo mVideoinfo;
	private Context mContext;
	/**
	 * Read each time the header row binds; changing it alone does not refresh the list.
	 */
	private boolean mHeaderVisible=true;

	public DiscussAdapter(AlbumData album, VideoContentInfo videoInfo, List<CommentItem> comments) {
		this.mAlbum = album;
		// Normalized as update does, so position mapping can call size() on the tab list.
		this.mVideoinfo = videoInfo == null ? new VideoContentInfo() : videoInfo;
		if (this.mVideoinfo.relateTabs == null)
			this.mVideoinfo.relateTabs = new ArrayList<RelativeTab>();
		this.mComments = comments;
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder result = null;

		// Stored on every creation so holders always have a Context from the list's parent.
		mContext = parent.getContext();
		View view = null;

		switch (viewType) {
			case VIEW_TYPE_VIDEO:
				view = LayoutInflater.from(mContext)
						.inflate(R.layout.recyler_view_discuss_header_item, parent, false);
				result = new AlbumDViewHolder(view);
				break;
			case VIEW_TYPE_TAG:
				view = LayoutInflater.from(mContext)
						.inflate(R.layout.recyler_view_discuss_tag_item, parent, false);
				result = new VideoTagViewHolder(view);
				break;
			case VIEW_TYPE_COMMENT:
				view = LayoutInflater.from(mContext)
						.inflate(R.layout.recyler_view_discuss_comment_item, parent, false);
				result = new VideoCommentViewHolder(view);
				break;
			// getItemViewType only yields the three known types, so this branch is not reached
			// from it.
			default:
				break;
		}
		return result;
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case VIEW_TYPE_VIDEO:
				((AlbumDViewHolder) holder).update();
				break;
			case VIEW_TYPE_TAG:
				((VideoTagViewHolder) holder).update(position-1);
				break;
			case VIEW_TYPE_COMMENT:
				((VideoCommentViewHolder) holder).update(position - mVideoinfo.relateTabs.size()-1);
				break;
			default:
				break;
		}
	}

	@Override public int getItemViewType(int position) {
		if (position == 0) {
			return VIEW_TYPE_VIDEO;
		} else if (position > 0 && position < mVideoinfo.relateTabs.size()+1) {
			return VIEW_TYPE_TAG;
		} else {
			return VIEW_TYPE_COMMENT;
		}
	}

	/**
	 * The header row is always counted, as position 0 always holds it; tab rows only when video
	 * info is set.
	 */
	@Override public int getItemCount() {
		// One extra row for the header; with 3 comments and 2 tabs the count is 3 + 1 + 2 = 6.
		int count = mComments.size() + 1;

		if (mVideoinfo != null) {
			count+=mVideoinfo.relateTabs.size();
		}
		return count;
	}

	public class AlbumDViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.user_icon) ImageView userIcon;
		@BindView(R.id.user_name) TextView userName;
		@BindView(R.id.content_desc) TextView contentDesc;
		@BindView(R.id.item) View itemRoot;
		@BindView(R.id.tag_bottom_divider) View divider;

		public AlbumDViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Shows and fills the header from mAlbum, or hides all of its views when disabled or when
		 * no album is set.
		 */
		public void update() {
			// Header views are hidden rather than the row removed, so position 0 still holds the
			// header and later offsets stay the same. A video outside any album has no header.
			if (!mHeaderVisible || mAlbum == null){
				userIcon.setVisibility(View.GONE);
				userName.setVisibility(View.GONE);
				contentDesc.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}else {
				userIcon.setVisibility(View.VISIBLE);
				userName.setVisibility(View.VISIBLE);
				contentDesc.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				// Empty defaults mean a missing author yields a blank name and an empty URL handed
				// to Glide.
				String authorName = "";
				String avatarUrl = "";

				AlbumData.AuthorBean author = mAlbum.author;
				if (author != null) {
					if (!TextUtils.isEmpty(author.username)) {
						authorName = author.username;
					}
					avatarUrl = author.avatar;
					if (TextUtils.isEmpty(avatarUrl)) {
						avatarUrl = "";
					}
				}
				userName.setText(authorName);
				if (mAlbum.vinfo != null) {
					contentDesc.setText(Html.fromHtml(mAlbum.vinfo));
				}

				// Loads the avatar cropped to a circle into the icon.
				Glide.with(mContext).load(avatarUrl).transform(new GlideCircleTransform(mContext)).into(userIcon);
			}
		}
	}

	public class VideoTagViewHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.tag_title_container) View titleContainer;
		@BindView(R.id.tab_icon) TextView tabIcon;
		@BindView(R.id.tab_subject) TextView tabSubject;
		@BindView(R.id.tab_type) TextView tabType;
		@BindView(R.id.tab_author) TextView tabAuthor;
		@BindView(R.id.tab_time) TextView tabTime;
		@BindView(R.id.tag_bottom_divider) View tabBottomDivider;

		public VideoTagViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
		/**
		 * Takes an index into relateTabs, not an adapter position.
		 */
		public void update(int position){
			// Both views are reset first because holders are recycled; then the title shows only
			// on the first tab and the divider only on the last, and a single tab shows both.
			titleContainer.setVisibility(View.GONE);
			tabBottomDivider.setVisibility(View.GONE);
			if (position==0){
				titleContainer.setVisibility(View.VISIBLE);
			}if (position==mVideoinfo.relateTabs.size()-1){
				tabBottomDivider.setVisibility(View.VISIBLE);
			}
			final RelativeTab tab=mVideoinfo.relateTabs.get(position);
			tabSubject.setText(Html.fromHtml(tab.subject));
			StringBuilder sb=new StringBuilder();
			// Joins tags with spaces and then drops the trailing space; tags "a" and "b" give "a
			// b".
			for (String item:tab.tags){
				sb.append(item + " ");
			}
			if (sb.length()>0)
			sb.delete(sb.toString().length()-1,sb.length());
			tabType.setText(sb.toString());
			tabAuthor.setText(tab.author);
			tabTime.setText(tab.dateline);

			// The listener is replaced on every bind and captures this tab, so a click opens
			// ScoreDetailActivity with the tab's tid under the "tid" extra.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, ScoreDetailActivity.class);
					intent.putExtra("tid",tab.tid);
					mContext.startActivity(intent);
				}
			});
		}
	}

	public class VideoCommentViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.author_avatar) ImageView authorAvatar;
		@BindView(R.id.author_name) TextView authorName;
		@BindView(R.id.comment_time) TextView commentTime;
		@BindView(R.id.comment_content) TextView commentContent;
		@BindView(R.id.discuss_title_container) View commentTitleContainer;

		public VideoCommentViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}

		/**
		 * Takes an index into mComments; only the first comment shows the section title container
		 * above it.
		 */
		public void update(int position) {
			commentTitleContainer.setVisibility(View.GONE);
			if (position==0){
				commentTitleContainer.setVisibility(View.VISIBLE);
			}

			CommentItem item = mComments.get(position);
			Glide.with(mContext).load(item.avatar).transform(new GlideCircleTransform(mContext)).into(authorAvatar);
			authorName.setText(item.username);
			commentTime.setText(Html.fromHtml( item.dateline));
			commentContent.setText(Html.fromHtml(item.post));
		}
	}

	/**
	 * Replaces the album and video info but keeps the same comment list.
	 */
	public void update(AlbumData album, VideoContentInfo videoinfo) {
		this.mAlbum = album;
		this.mVideoinfo = videoinfo == null ? new VideoContentInfo() : videoinfo;
		// Missing video info or a null tab list gives an empty tab list, so position mapping and
		// item count can call size() on it.
		if (this.mVideoinfo.relateTabs==null)
			this.mVideoinfo.relateTabs=new ArrayList<RelativeTab>();
		// A full refresh is needed because the tab count shifts the positions of every comment
		// row.
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the adapter; the header changes on its next bind or after update.
	 */
	public void setHeaderVisible(boolean visible){
		mHeaderVisible=visible;
	}

}
