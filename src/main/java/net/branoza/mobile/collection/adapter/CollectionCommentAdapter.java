/*
 * Shows collected comments as a RecyclerView list of title-only rows, passes row clicks to a
 * listener, and asks for the next page as the user scrolls near the end. A scroll listener is
 * added only when the list's layout manager is a LinearLayoutManager; it calls onLoadMore and sets
 * loading, and setData clears loading and either appends the page or, when it is empty, turns
 * hasMore off and shows a toast. hasMore starts false, so no page is requested until setData has
 * received a non-empty page.
 */
package net.branoza.mobile.collection.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import net.branoza.mobile.collection.domain.CollectionComment;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.util.Utils;

public class CollectionCommentAdapter extends RecyclerView.Adapter<CollectionCommentAdapter.TabListViewHolder> {
    private List<CollectionComment> mDatas;
    private Context mContext;
    private OnRvItemClickListener mOnRvItemClickListener;//item点击事件
    private LinearLayoutManager mLinearLayoutManager;
    private int visibleCount;
    private boolean loading;
    private boolean hasMore;
    private OnRvLoadMoreListener mOnLoadMoreListener;
    private final RecyclerView mRecyclerView;

    public CollectionCommentAdapter(RecyclerView rcyContent, List<CollectionComment> datas) {
        mDatas = new ArrayList<>();
        visibleCount = 20;
        mContext = rcyContent.getContext();
        mRecyclerView = rcyContent;
        // The caller's list is stored as is, so setData and update append to that same list;
        // getItemCount tolerates null, but setData and update would throw on it.
        mDatas = datas;
        if (rcyContent.getLayoutManager() instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) rcyContent.getLayoutManager();
            rcyContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // With visibleCount 20, a last fully visible position of 30 and 50 items, 30 +
                    // 20 >= 50 counts as near the end and a load is requested; at 25 items of 60
                    // it does not. The position is -1 when no row is fully visible.
                    boolean hasNextScreen = mLinearLayoutManager.findLastCompletelyVisibleItemPosition() + visibleCount >= mLinearLayoutManager.getItemCount();
                    if (hasNextScreen && !loading && hasMore) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // loading is set even without a listener, so scrolling requests nothing
                        // more until setData resets it.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public TabListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final TabListViewHolder holder, final int position) {
        final CollectionComment itemData = mDatas.get(position);
        holder.bindData(itemData);
        //设置监听器
        holder.lyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null) {
                    // The item and position are the ones captured when this row was last bound;
                    // notifyDataSetChanged rebinds rows and so refreshes both.
                    mOnRvItemClickListener.onItemClick(itemData, position);
                }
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
     * Clearing loading first lets the next near-end scroll request another page. A null or empty
     * page sets hasMore to false, which stops requests until a later non-empty setData sets it
     * back.
     */
    public void setData(List<CollectionComment> comments) {
        loading = false;
        //没有更多数据了
        if (comments != null && comments.size() > 0) {
            hasMore = true;
            mDatas.addAll(comments);
            notifyDataSetChanged();
        } else {
            hasMore = false;
            Utils.toast(mRecyclerView.getContext(), "没有更多数据了");
        }
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.mOnRvItemClickListener = onRvItemClickListener;
    }

    /**
     * Appends without touching loading or hasMore, so a load started by scrolling stays pending
     * until setData runs.
     */
    public void update(List<CollectionComment> comments) {
        mDatas.addAll(comments);
        notifyDataSetChanged();
    }


    public class TabListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ly_content)
        LinearLayout lyContent;//item的布局
        @BindView(R.id.tv_title)
        TextView tvTitle;//文章标题

        public TabListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        //设置View的内容
        public void bindData(CollectionComment collectionComment) {
            // message is set as plain text, unlike the thread rows, which render their fields as
            // HTML.
            tvTitle.setText(collectionComment.message);
        }
    }
}
