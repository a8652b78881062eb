/*
 * Holds the list the adapter reads; setDatas swaps it and redraws, and the count, item and id
 * methods all read from the same field.
 */
package net.branoza.mobile.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T. Subclasses write getView.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mDatas = new ArrayList<>();

    public CommonBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list and redraws.
     */
    public void setDatas(List<T> datas) {
        // The caller's list itself is kept, not a copy, so later changes to it show only after
        // another notifyDataSetChanged.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // After setDatas(null) the count is 0 and the list draws empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }
}
