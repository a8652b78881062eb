/*
 * Feeds a RecyclerView with a thread's comments, optionally preceded by one header row showing the
 * original post. The constructor attaches a scroll listener when the layout manager is linear.
 * When the list nears its end, that listener calls the load-more listener once and sets loading.
 * setData later appends the fetched page, clears loading and records from the need-more flag
 * whether another page exists. Row positions shift by one whenever a post item is set, and
 * getItemViewType, getItemCount and onBindViewHolder all branch on that same mPostItem check.
 */
package net.branoza.mobile.forum.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.forum.domain.CommentDataItem;
import net.branoza.mobile.forum.domain.PostItem;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.util.views.GlideRoundTransform;

public class ThreadCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnRvItemClickListener mOnItemClickListener;
    private OnRvLoadMoreListener mOnLoadMoreListener;

    private Context mContext;
    private PostItem mPostItem;
    /**
     * loading is true from a load-more request until the next setData; hasMore starts false, so no
     * request fires before a setData call reports "1".
     */
    private boolean loading;
    private boolean hasMore;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * How close to the end, in rows, the last fully visible row must be to start a load.
     */
    private int visibleCount = 5;
    private List<CommentDataItem> mData;

    public ThreadCommentsAdapter(RecyclerView recyclerView, PostItem postItem,  List<CommentDataItem> data) {
        mContext = recyclerView.getContext();
        mPostItem = postItem;
        // A null list starts empty, so the first page can be appended to it.
        mData = data == null ? new ArrayList<CommentDataItem>() : data;
        // With any other layout manager no scroll listener is added, so load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: with 20 rows and last fully visible position 15, 15 + 5 >= 20, so
                    // loading starts; at position 14 it does not. A position of -1 (no row fully
                    // visible) counts as the bottom only when there are at most 4 rows.
                    boolean isBottom = lastVisibleItem + visibleCount >= mLinearLayoutManager.getItemCount();
                    if (isBottom && !loading && hasMore) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so no further request fires
                        // until setData clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the header layout; every other type, including each per-position type,
        // gets the comment layout.
        return viewType == 0 ? new TcHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_comment_head, parent, false))
                : new TcViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_comment_item, parent, false));
    }

    // With a post item, position 0 is the header (type 0); every other position is a comment.
    @Override
    public int getItemViewType(int position) {
        // Without a post item all rows share type 1; with one, each row's type equals its
        // position.
        return mPostItem == null ? 1 : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == 0) {
            ((TcHeadViewHolder) holder).setData(mPostItem);
        } else {
            TcViewHolder viewHolder = (TcViewHolder) holder;
            if (mPostItem == null) {
                viewHolder.setData(mData.get(position));
            } else {
                // Shift by one because position 0 holds the header: position 3 shows mData.get(2).
                viewHolder.setData(mData.get(position - 1 ));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mPostItem == null) {
            return mData.size();
        } else {
            // The constructor never leaves mData null, so with a post item this branch returns
            // size plus one.
            if (mData != null && mPostItem != null) {
                return mData.size() + 1;
            } else {
                return 1;
            }
        }
    }

    public void setLoadMoreListener(OnRvLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * need_more must be non-null, because equals is called on it; any value other than "1" stops
     * further load-more requests.
     */
    public void setData(List<CommentDataItem> datas, String need_more) {
        loading = false;
        hasMore = need_more.equals("1");
        // Each page is appended to the existing list and never replaces it; a null or empty page
        // only updates the flags and refreshes.
        if (datas != null && datas.size() > 0) {
            mData.addAll(datas);
        }
        // Redraws every row, the header included.
        notifyDataSetChanged();
    }

    public class TcHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_comment_owner)
        ImageView ivCommentOwner;
        @BindView(R.id.tv_comment_owner_name)
        TextView tvCommentOwnerName;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_comment_account)
        TextView tvCommentAccount;
        @BindView(R.id.tv_support_account)
        TextView tvSupportAccount;
        @BindView(R.id.wv_comment_content)
        WebView wvCommentContent;
        @BindView(R.id.tv_total_account)
        TextView tvTotalAccount;
        public TcHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(PostItem item) {
            // The avatar is loaded through Glide with GlideRoundTransform applied.
            Glide.with(mContext).load(item.avatar).transform(new GlideRoundTransform(mContext)).into(ivCommentOwner);
            // Concatenating with an empty string turns the author value into text, so a null
            // author shows as "null".
            tvCommentOwnerName.setText("" + item.author);
            tvSupportAccount.setText("支持 " + item.support);
            tvCommentAccount.setText(item.commentcount);
            tvCommentTime.setText(item.dateline);
            Utils.loadHtml(wvCommentContent, item.message);
            // The same comment count feeds both the count view and this total line.
            tvTotalAccount.setText("全部回复共 " + item.commentcount + " 条");
        }
    }

    public class TcViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_owner)
        ImageView ivCommentOwner;
        @BindView(R.id.tv_comment_owner_name)
        TextView tvCommentOwnerName;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        public TcViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(CommentDataItem commentData) {
            // A null item skips every update and leaves whatever the holder showed before.
            if (commentData != null) {
                Glide.with(mContext).load(commentData.avatar).transform(new GlideRoundTransform(mContext)).into(ivCommentOwner);
                tvCommentTime.setText(commentData.dateline);
                // The comment is parsed as HTML into styled text rather than shown raw.
                tvCommentContent.setText(Html.fromHtml(commentData.comment));
                tvCommentOwnerName.setText(commentData.author);
            }
        }
    }

    /**
     * Adds, swaps or removes the header row; the item count and view types change with it, but
     * this method makes no notify call.
     */
    public void setCommentPostItem(PostItem postItem) {
        this.mPostItem = postItem;
    }
}
