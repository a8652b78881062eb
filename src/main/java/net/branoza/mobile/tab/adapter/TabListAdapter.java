/*
 * Shows a list of TabIndexItemData in a RecyclerView, one row per item, and reports row taps to an
 * optional listener. onCreateViewHolder inflates view_item_tab into a holder whose constructor
 * binds its views. onBindViewHolder puts the item's subject into the title and attaches a click
 * handler to the content layout, and getItemCount sizes the list. The list passed to the
 * constructor is kept by reference, so changes to it appear only after the caller notifies the
 * adapter.
 */
package net.branoza.mobile.tab.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.tab.domain.TabIndexItemData;

/**
 * 谱Item
 */

public class TabListAdapter extends RecyclerView.Adapter<TabListAdapter.TabListViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so no bind ever reads it.
     */
    private List<TabIndexItemData> mDatas;

    private OnRvItemClickListener mOnRvItemClickListener;

    public TabListAdapter(RecyclerView rcyContent, List<TabIndexItemData> datas) {
        mDatas = datas;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)rcyContent.getLayoutManager();
        rcyContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public TabListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_tab, parent, false);
        return new TabListViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(TabListViewHolder holder, final int position) {
        // The click handler captures this item and position at bind time, so a tap reports the
        // values from the holder's latest bind.
        final TabIndexItemData tabIndexItemData = mDatas.get(position);
        holder.bindData(tabIndexItemData);
        holder.lyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are dropped. The field is read at tap time, so a
                // listener set later also reaches rows that were bound earlier.
                if (mOnRvItemClickListener != null){
                    mOnRvItemClickListener.onItemClick(tabIndexItemData, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class TabListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ly_content)
        LinearLayout lyContent;

        public TabListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the subject is shown; the rest of the item reaches callers through the click
         * listener.
         */
        public void bindData(TabIndexItemData tabIndexItemData) {
            tvTitle.setText(tabIndexItemData.subject);
        }
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener){
        mOnRvItemClickListener = onRvItemClickListener;
    }
}
