/*
 * Lists collected threads in a RecyclerView, each row showing a coloured type badge, title, author
 * and time. Row clicks and long clicks go to listeners, and the next page is requested as the user
 * scrolls near the end. The adapter owns its list and starts with hasMore true. Only setHasMore
 * ends paging, since setData never changes hasMore. The scroll listener calls onLoadMore and sets
 * loading, setData clears loading and appends, and clearData empties the list for a reload.
 */
package net.branoza.mobile.collection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.collection.domain.CollectionThread;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvItemLongClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.util.Constants;

public class CollectionThreadAdapter extends RecyclerView.Adapter<CollectionThreadAdapter.TabListViewHolder> {
    private List<CollectionThread> mDatas;
    private Context mContext;
    private OnRvItemClickListener mOnRvItemClickListener;//item点击事件
    private OnRvItemLongClickListener mOnRvItemLongClickListener;//item长按事件
    private LinearLayoutManager mLinearLayoutManager;
    private int visibleCount;
    private boolean loading;
    private boolean hasMore;
    private OnRvLoadMoreListener mOnLoadMoreListener;
    private final RecyclerView mRecyclerView;


    public CollectionThreadAdapter(RecyclerView rcyContent) {
        mDatas = new ArrayList<>();
        visibleCount = 20;
        loading = false;
        // Starting true means the first near-end scroll can request a page before any data has
        // arrived.
        hasMore = true;
        mContext = rcyContent.getContext();
        mRecyclerView = rcyContent;
        if (rcyContent.getLayoutManager() instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) rcyContent.getLayoutManager();
            rcyContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // With visibleCount 20, a last fully visible position of 30 and 50 items, 30 +
                    // 20 >= 50 triggers a request; at 25 of 60 it does not. With no rows, -1 + 20
                    // >= 0 holds, so an empty list requests at once on scroll.
                    boolean hasNextScreen = mLinearLayoutManager.findLastCompletelyVisibleItemPosition() + visibleCount >= mLinearLayoutManager.getItemCount();
                    if (hasNextScreen && !loading && hasMore) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // loading is set even without a listener, blocking further requests until
                        // setData clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public TabListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final TabListViewHolder holder, final int position) {
        final CollectionThread itemData = mDatas.get(position);
        holder.bindData(itemData);
        //设置监听器
        holder.lyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onItemClick(itemData, position);
                }
            }
        });
        holder.lyContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, leaving the long click unconsumed;
                // otherwise the listener's result decides.
                return mOnRvItemLongClickListener != null && mOnRvItemLongClickListener.onItemLongClick(itemData, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setLoadMoreListener(OnRvLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends the pending load and appends. threadlist must not be null, and an empty page leaves
     * hasMore unchanged.
     */
    public void setData(List<CollectionThread> threadlist) {
        loading = false;
        mDatas.addAll(threadlist);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Notified at once, so the list never binds a row that is gone while the next page loads.
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.mOnRvItemClickListener = onRvItemClickListener;
    }

    public void setOnRvItemLongClickListener(OnRvItemLongClickListener onRvItemLongClickListener) {
        this.mOnRvItemLongClickListener = onRvItemLongClickListener;
    }

    /**
     * Appends without clearing loading, so a pending scroll-triggered load stays pending.
     */
    public void update(List<CollectionThread> threadlist) {
        mDatas.addAll(threadlist);
        notifyDataSetChanged();
    }

    /**
     * Setting false makes the scroll listener request nothing more until it is set true again.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public class TabListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.contentView)
        LinearLayout lyContent;//item的布局
        @BindView(R.id.iconImageView_gtp)
        TextView tvIcon;//类型图标
        @BindView(R.id.nameView_gtp)
        TextView tvTitle;//文章标题
        @BindView(R.id.popularTextView_gtp)
        TextView popular;//热门文章
        @BindView(R.id.authView_gtp)
        TextView tvArtist;//文章作者
        @BindView(R.id.timeView_gtp)
        TextView tvTime;//文章发布时间

        public TabListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        //设置View的内容
        public void bindData(CollectionThread collectionThread) {
            // Title, author and time are parsed as HTML, so markup and entities in them are shown
            // rendered rather than as raw text.
            tvTitle.setText(Html.fromHtml(collectionThread.subject));
            tvArtist.setText(Html.fromHtml(collectionThread.author));
            tvTime.setText(Html.fromHtml(collectionThread.dateline));
            popular.setVisibility(View.GONE);
            String color;
            // Only an istab of exactly "1" takes its colour and label from Constants by typeid;
            // any other value, null included, gets a grey badge with the fixed label.
            if("1".equals(collectionThread.istab)){
                color = Constants.getTypeColor(collectionThread.typeid);
                tvIcon.setText(Constants.getTypeString(collectionThread.typeid));
            }else{
                color = "#555555";
                tvIcon.setText("帖");
            }
            // The icon background must be a GradientDrawable or this cast throws, and
            // Color.parseColor throws on a colour string it cannot parse. Mutated, so each row
            // keeps its own colour rather than sharing the drawable's state.
            GradientDrawable gradientDrawable = (GradientDrawable) tvIcon.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor(color));
        }
    }
}
