/*
 * Shows rating entries as rows of the item_rates layout: a circular avatar loaded by Glide, then
 * the user name, score, reason and date. onBindViewHolder only fetches the item and hands it to
 * the holder's setData, which fills every view. The holder reaches the adapter's inherited context
 * because it is an inner class. Unlike the collection adapters, no click listener is attached.
 */
package net.branoza.mobile.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.domain.RateItem;
import net.branoza.mobile.me.adapter.RcyBaseAdapter;
import net.branoza.mobile.util.views.GlideCircleTransform;

/**
 * 评分 适配器
 */
public class RateAdapter extends RcyBaseAdapter<RateItem, RateAdapter.RateViewHolder> {

    public RateAdapter(RecyclerView recyclerView, List<RateItem> data) {
        super(recyclerView, data, R.layout.item_rates);
    }

    @Override
    public RateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RateViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(final RateViewHolder holder, final int position) {
        RateItem rateItem = mDatas.get(position);
        // setData writes the avatar and all four text fields on every bind, so a recycled holder
        // shows nothing left over from its previous item.
        holder.setData(rateItem);
    }

    public class RateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_amount) TextView tvAmount;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.contentView) RelativeLayout contentView;

        public RateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(RateItem rateItem){
            //头像
            Glide.with(mContext).load(rateItem.avatar)
                    .transform(new GlideCircleTransform(mContext)).into(ivIcon);
            tvTitle.setText(rateItem.username);
            tvAmount.setText(rateItem.score);
            tvContent.setText(rateItem.reason);

            // dateline goes through Html.fromHtml, so HTML markup or entities in it show as
            // formatted text rather than raw tags.
            tvTime.setText(Html.fromHtml(rateItem.dateline));
        }
    }
}
