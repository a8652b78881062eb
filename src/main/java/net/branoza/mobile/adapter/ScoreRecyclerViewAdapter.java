/*
 * Lists score index entries as cards, each showing a coloured type badge, the subject, tags,
 * author and date. setData replaces or appends entries without notifying the adapter. A click
 * animates the card's translationZ from 20 to 0, and opens ScoreDetailActivity with the item's tid
 * and subject once that animation ends.
 */
package net.branoza.mobile.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.domain.TabIndexItemData;
import net.branoza.mobile.util.Constants;
import net.branoza.mobile.util.Utils;

public class ScoreRecyclerViewAdapter extends RecyclerView.Adapter<ScoreRecyclerViewAdapter.ViewHolder> {
    private List<TabIndexItemData> mTabs;
    private Context mContext;

    public ScoreRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_score_card, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The annotation only suppresses the lint API check for the translationZ animation; it adds no
     * runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final View view = holder.mView;
        final TabIndexItemData tabIndexItemData = mTabs.get(position);
        // The listener is set again on every bind, so it always captures the item currently shown
        // in this recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationZ", 20f, 0f);
                animator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The detail screen is started only when the elevation animation ends, so
                        // the press feedback plays first.
                        ScoreDetailActivity.start(mContext, tabIndexItemData.tid, tabIndexItemData.subject);
                    }
                });
                animator.start();
            }
        });

        String typeid = tabIndexItemData.typeid;
        holder.type.setText(Constants.getTypeString(typeid));

        // mutate gives this badge its own drawable state, so setting its colour does not recolour
        // other views that use the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.type.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException if the colour string for the type
        // cannot be parsed.
        gradientDrawable.setColor(Color.parseColor(Constants.getTypeColor(typeid)));

        holder.title.setText(tabIndexItemData.subject);
        holder.tag.setText(Utils.getTag(tabIndexItemData.tags));
        holder.artist.setText(tabIndexItemData.author);
        holder.dateLine.setText(tabIndexItemData.dateline);

    }

    @Override
    public int getItemCount() {
        return mTabs == null ? 0 : mTabs.size();
    }

    /**
     * tabs must not be null, because addAll throws NullPointerException on null. isClear true
     * replaces the entries and false appends to them.
     */
    public void setData(List<TabIndexItemData> tabs, boolean isClear) {
        if (mTabs == null) {
            mTabs = new ArrayList<>();
        }
        if (isClear) {
            mTabs.clear();
        }
        mTabs.addAll(tabs);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView type;
        public TextView title;
        public TextView tag;
        public TextView artist;
        public TextView dateLine;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            type = (TextView) view.findViewById(R.id.score_card_type);
            title = (TextView) view.findViewById(R.id.score_card_title);
            tag = (TextView) view.findViewById(R.id.score_card_tag);
            artist = (TextView) view.findViewById(R.id.score_card_artist);
            dateLine = (TextView) view.findViewById(R.id.score_card_dateline);
        }
    }
}
