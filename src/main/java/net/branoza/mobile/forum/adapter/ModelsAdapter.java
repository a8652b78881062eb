/*
 * Shows ThreadModelItem entries as rows of the item_collections layout, each showing the item's
 * name. A tap on the row's content layout goes to the inherited item click listener along with
 * that item and its position. Rows live in ModelViewHolder, whose two views ButterKnife fills
 * while the holder is being constructed.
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
import net.branoza.mobile.forum.domain.ThreadModelItem;
import net.branoza.mobile.me.adapter.RcyBaseAdapter;

/**
 * 所属栏目
 */
public class ModelsAdapter extends RcyBaseAdapter<ThreadModelItem, ModelsAdapter.ModelViewHolder> {

    public ModelsAdapter(RecyclerView recyclerView, List<ThreadModelItem> data) {
        super(recyclerView, data, R.layout.item_collections);
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModelViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(final ModelViewHolder holder, final int position) {
        // The click listener captures this item and position at bind time. When the holder is
        // rebound, setOnClickListener replaces the old listener, so a recycled row does not report
        // the item it showed before.
        final ThreadModelItem item = mDatas.get(position);

        holder.lyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding is still
                // used. Taps do nothing while it is null.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(item, position);
            }
        });

        holder.tvName.setText(item.name);
    }

    public class ModelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_content) LinearLayout lyContent;
        @BindView(R.id.tv_name) TextView tvName;

        public ModelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
