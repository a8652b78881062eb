/*
 * Inflates a row layout into a holder and caches child views by id in a SparseArray, so each id is
 * looked up in the view tree once per holder.
 */
package net.branoza.mobile.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for BaseRecyclerViewAdapter rows: looks views up by id once and keeps them.
 */
public class CommViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommViewHolder(View itemView) {
        super(itemView);
    }

    public static CommViewHolder getViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommViewHolder(itemView);
    }

    /**
     * First call for an id runs findViewById and stores the result; later calls read the cache. A
     * missing id stores null, so it is searched again next time.
     */
    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
