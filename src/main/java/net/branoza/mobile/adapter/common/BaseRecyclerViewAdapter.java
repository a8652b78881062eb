/*
 * A generic RecyclerView adapter that keeps its own list of items, inflates every row from the
 * single layout id it was given and hands each row's item to the subclass through setDate2View. K
 * is the raw response type, which subclasses turn into a list of items with convertList. The list
 * only changes through setData and clearList, and both notify the view.
 */
package net.branoza.mobile.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view adapter 泛型适配器
 */
public abstract class BaseRecyclerViewAdapter<K,T> extends RecyclerView.Adapter<CommViewHolder> {

    private Context mContext;
    private int mLayoutId;
    /**
     * Starts empty and is never reassigned, so the null check in getItemCount never matches.
     */
    private List<T> mDatas = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommViewHolder.getViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(CommViewHolder holder, int position) {
        // The position indexes straight into mDatas, so it must stay below the size that
        // getItemCount reports.
        setDate2View(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 往列表添加数据
     *
     * @param list
     * @param isLoadMore 是否加载更多
     */
    public void setData(List<T> list, boolean isLoadMore) {
        // A null or empty list returns at once, even when isLoadMore is false, so the old items
        // stay and no notify happens.
        if (list != null && list.size() > 0) {
            // A first-page load replaces the items; a load-more appends to them. For example,
            // three items plus two more gives five.
            if (!isLoadMore) {
                mDatas.clear();
            }
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据。
     */
    public void clearList(){
        mDatas.clear();
        notifyDataSetChanged();
    }
    /**
     * 设置数据，该方法由子类实现
     *
     * @param holder
     * @param item
     */
    abstract protected void setDate2View(CommViewHolder holder, T item);

    /**
     * 数据转换为当前Item 数据,该方法由子类实现
     *
     * @param response Response对应的泛型
     */
    public abstract List<T> convertList(K response);


    /**
     * Returns the live list itself, so changes made by a caller are not followed by any notify
     * call.
     */
    public List<T> getmDatas(){
        return mDatas;
    }
}
