/*
 * Adapts a list of forum thread items for a RecyclerView through a base adapter built with the
 * item_thread_model layout. onCreateViewHolder picks a header holder for view type 1 and a content
 * holder for any other type. The types themselves come from the base class. Both holders only run
 * ButterKnife binding on their root view.
 */
package net.branoza.mobile.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.domain.ForumThreadItem;
import net.branoza.mobile.me.adapter.RcyBaseAdapter;

public class ThreadModelDetailAdapter extends RcyBaseAdapter<ForumThreadItem, RecyclerView.ViewHolder> {

    public ThreadModelDetailAdapter(RecyclerView recyclerView, List<ForumThreadItem> data) {
        super(recyclerView, data, R.layout.item_thread_model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is inherited from the base adapter; view type 1 is the only type given the head
        // layout.
        return  viewType == 1 ? new ModelHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_thread_model_head, parent, false)) :
                new ThreadModelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_thread_model_content, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Defers entirely to the base adapter, so which positions get type 1 is decided there.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public class ModelHeaderViewHolder extends RecyclerView.ViewHolder {
        public ModelHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ThreadModelViewHolder extends RecyclerView.ViewHolder {
        public ThreadModelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
