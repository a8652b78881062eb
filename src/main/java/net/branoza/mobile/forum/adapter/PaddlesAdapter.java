/*
 * Shows plain String names as rows of the item_collections layout, the same row layout
 * ModelsAdapter uses. A tap on a row's content layout goes to the inherited item click listener
 * with the name and position. PaddleViewHolder gets its text view and layout from ButterKnife when
 * it is constructed.
 */
package net.branoza.mobile.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.me.adapter.RcyBaseAdapter;

/**
 * 小吧 适配器
 */
public class PaddlesAdapter extends RcyBaseAdapter<String, PaddlesAdapter.PaddleViewHolder> {

    public PaddlesAdapter(RecyclerView recyclerView, List<String> data) {
        super(recyclerView, data, R.layout.item_collections);
    }

    @Override
    public PaddleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaddleViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(PaddleViewHolder holder, final int position) {
        final String name = mDatas.get(position);
        //小吧名称
        holder.tvName.setText(name);

        // A fresh listener is set on every bind, replacing the one from the row's previous use.
        // The name and position it reports are the ones captured just above.
        holder.lyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check happens on each tap, so rows bound before a listener was
                // registered still report clicks once one is set.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(name, position);
            }
        });
    }

    public class PaddleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_content) LinearLayout lyContent;
        @BindView(R.id.tv_name) TextView tvName;

        public PaddleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
