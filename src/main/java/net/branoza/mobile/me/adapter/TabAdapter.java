/*
 * Adapts a list of SearchTabItem records to RecyclerView rows built from item_tab_view. Each new
 * holder has its views filled by ButterKnife, and each bind passes the item at that position in
 * the inherited mDatas list to setData. setData styles a type badge from typeid, shows the
 * subject, tags, author and dateline, and sends row clicks to the adapter's inherited item-click
 * listener.
 */
package net.branoza.mobile.me.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.home.domain.SearchTabItem;

public class TabAdapter extends RcyBaseAdapter<SearchTabItem, TabAdapter.ThreadViewHolder> {

    public TabAdapter(RecyclerView rcyContent, List<SearchTabItem> tabs) {
        super(rcyContent, tabs, R.layout.item_tab_view);
    }

    @Override
    public ThreadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThreadViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(ThreadViewHolder holder, int position) {
        holder.setData(mDatas.get(position));
    }

    /**
     * Inner (non-static) so its click handler can read the adapter's mOnItemClickListener at click
     * time.
     */
    public class ThreadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iconImageView_gtp)
        TextView iconImageViewGtp;
        @BindView(R.id.iconImageView_gtp_arrow)
        ImageView iconImageViewGtpArrow;
        @BindView(R.id.nameView_gtp)
        TextView nameViewGtp;
        @BindView(R.id.popularTextView_gtp)
        TextView popularTextViewGtp;
        @BindView(R.id.authView_gtp)
        TextView authViewGtp;
        @BindView(R.id.timeView_gtp)
        TextView timeViewGtp;
        @BindView(R.id.contentView)
        LinearLayout contentView;

        public ThreadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(final SearchTabItem tabItem) {
            // The defaults match typeid "1", so a null or unmatched typeid shows a blue GTP badge.
            // Calling equals on the literal keeps a null typeid from throwing.
            String color = "#2b99f0";
            String typeText = "GTP";
            if ("1".equals(tabItem.typeid)) {
                color = "#2b99f0";
                typeText = "GTP";
            } else if ("2".equals(tabItem.typeid)) {
                color = "#F66973";
                typeText = "IMG";
            } else if ("4".equals(tabItem.typeid)) {
                color = "#F69232";
                typeText = "TXT";
            } else if ("8".equals(tabItem.typeid)) {
                color = "#2EB476";
                typeText = "PDF";
            }

            // The badge background must be a GradientDrawable or the cast throws. mutate gives
            // this view its own copy, so recoloring it does not recolor other rows that share the
            // drawable.
            GradientDrawable tvBg = (GradientDrawable) iconImageViewGtp.getBackground().mutate();
            tvBg.setColor(Color.parseColor(color));
            iconImageViewGtp.setText(typeText);
            nameViewGtp.setText(tabItem.subject);
            if (tabItem.tags != null && !tabItem.tags.isEmpty()) {
                // Visibility is set on both branches because a recycled holder may still be GONE
                // from an earlier item.
                popularTextViewGtp.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                for (String item : tabItem.tags) {
                    sb.append(item + " ");
                }
                // Removes the space added after the last tag; for tags a and b the builder holds
                // "a b " and becomes "a b".
                sb.delete(sb.toString().length() - 1, sb.length());
                popularTextViewGtp.setText(sb.toString());
            } else {
                popularTextViewGtp.setVisibility(View.GONE);
            }
            authViewGtp.setText(tabItem.author);
            timeViewGtp.setText(tabItem.dateline);
            contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is checked at click time, so one set after binding still
                        // applies. The item is passed with a fixed 0 as the second argument.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(tabItem, 0);
                        }
                    }
                });
            }
        }
    }
