/*
 * Base RecyclerView adapter that holds the data list, context, row layout id and click, long-click
 * and load-more listeners. When the RecyclerView uses a LinearLayoutManager, a scroll listener
 * asks for more data once the end comes near. It fires only if no load is running and more data is
 * flagged, then marks loading. setData appends the next page, clears loading and resets hasMore.
 * Each load must therefore end with a setData call before another load-more can fire.
 */
package net.branoza.mobile.me.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvItemLongClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.util.StringUtil;

public abstract class RcyBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	protected final int _VIEW_HEADER = 1;

	protected Context mContext;
	protected List<T> mDatas;
	protected RecyclerView mRecyclerView;
	private View mView;
	protected LinearLayoutManager mLinearLayoutManager;
	protected OnRvItemClickListener mOnItemClickListener;
	protected OnRvItemLongClickListener mOnItemLongClickListener;
	protected OnRvLoadMoreListener mOnLoadMoreListener;
	/**
	 * Number of positions before the end at which load-more triggers.
	 */
	protected int visibleCount = 5;
	/**
	 * loading and hasMore both start false, so no load-more fires until setData has received "1".
	 */
	protected boolean loading;
	protected boolean hasMore;

	protected int mLayoutId;

	/**
	 * Leaves every field unset; getItemCount then returns 0 because mDatas is null.
	 */
	protected RcyBaseAdapter() {
	}

	public RcyBaseAdapter(RecyclerView recyclerView, List<T> data, int layoutId) {
		mRecyclerView = recyclerView;
		mContext = mRecyclerView.getContext();
		mDatas = data;
		mLayoutId = layoutId;

		// Only a LinearLayoutManager or a subclass gets load-more; other layout managers never
		// trigger it.
		if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);

					// Example: with 20 items and last fully visible position 15, 15 + 5 = 20 >= 20
					// is true. At position 14 it gives 19 and is false.
					boolean bLastItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition() + visibleCount >= mLinearLayoutManager.getItemCount();
					if (bLastItem && !loading && hasMore) {
						if (mOnLoadMoreListener != null) {
							mOnLoadMoreListener.onLoadMore();
						}

						// loading is set even with no listener, which blocks further triggers
						// until setData resets it.
						loading = true;
					}
				}
			});
		}

	}

	public View inflateView(ViewGroup parent) {
		// mView holds only the most recently inflated row.
		mView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		return mView;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mDatas == null ? 0 : mDatas.size();
	}

	public void setLoadMoreListener(OnRvLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * 设置监听
	 */
	public void setOnItemClickListener(OnRvItemClickListener<T> onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnRvItemLongClickListener<T> onItemLongClickListener) {
		this.mOnItemLongClickListener = onItemLongClickListener;
	}

	public void setData(List<T> datas, String need_more) {
		loading = false;
		// Only "1", in any case, enables more pages. A null, blank or any other value disables
		// them.
		hasMore = !StringUtil.isBlank(need_more) && need_more.equalsIgnoreCase("1");
		if (datas != null && datas.size() > 0) {
			// The page is appended, not swapped in, so mDatas must be a non-null mutable list when
			// a non-empty page arrives.
			mDatas.addAll(datas);
		}
		// The whole list is refreshed even when nothing was added, so changes to loading or
		// hasMore go with a redraw.
		notifyDataSetChanged();
	}

}
