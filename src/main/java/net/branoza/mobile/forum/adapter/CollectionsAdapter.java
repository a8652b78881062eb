/*
 * Shows a list of CollectionItem as rows inflated from item_collections, building on
 * RcyBaseAdapter, which supplies mDatas, mContext, inflateView and the two listeners. Each holder
 * gets its views through ButterKnife.bind in its constructor, before onBindViewHolder touches
 * them. Binding writes the item's name, colours it primary when ctid is "00" in any letter case
 * and secondary otherwise. Clicks and long clicks on the row's content layout go to whichever
 * base-class listeners are set, along with the item and its position.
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
import net.branoza.mobile.forum.domain.CollectionItem;
import net.branoza.mobile.me.adapter.RcyBaseAdapter;

public class CollectionsAdapter extends RcyBaseAdapter<CollectionItem, CollectionsAdapter.CollectionViewHolder> {

    public CollectionsAdapter(RecyclerView rcy, List<CollectionItem> datas) {
        super(rcy, datas, R.layout.item_collections);
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, final int position) {
        // Both click handlers capture this item and position at bind time, so they report the
        // position the row had when it was last bound.
        final CollectionItem item = mDatas.get(position);

        holder.lyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(item, position);
            }
        });

        holder.lyContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no long-click listener this returns false, so the long press is not
                // consumed and falls through to other handling.
                return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(item, position);
            }
        });

        holder.tvName.setText(item.name);
        // ctid must be non-null here; equalsIgnoreCase makes "00" the only value that gets the
        // primary colour.
        if (item.ctid.equalsIgnoreCase("00")) {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryText));

    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ly_content)
        LinearLayout lyContent;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            // Fills tvName and lyContent from itemView, so a layout lacking either id fails when
            // the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
