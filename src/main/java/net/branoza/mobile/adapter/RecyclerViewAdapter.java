/*
 * Gives subclasses the context and a shared holder type, so every row holder can be passed as
 * RecyclerViewAdapter.ViewHolder.
 */
package net.branoza.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the adapters whose holders all extend RecyclerViewAdapter.ViewHolder.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    protected Context mContext;

    public RecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Adds no fields; subclasses find their views from itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
