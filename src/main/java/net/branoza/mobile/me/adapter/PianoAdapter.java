/*
 * Adapter for a RecyclerView list of PianoItem rows, built on RcyBaseAdapter's data list, context
 * and listeners. Each row is inflated from item_piano_view, and the holder's constructor binds its
 * views. onBindViewHolder attaches click and long-click handlers to the row's contentView that
 * pass on the item and position, then setData fills the icon, title, counts and time.
 */
package net.branoza.mobile.me.adapter;

import android.support.v7.widget.RecyclerView;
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
import net.branoza.mobile.me.domain.PianoItem;
import net.branoza.mobile.util.views.GlideRoundTransform;

public class PianoAdapter extends RcyBaseAdapter<PianoItem, PianoAdapter.PianoViewHolder> {

	public PianoAdapter(RecyclerView recyclerView, List<PianoItem> data) {
		super(recyclerView, data, R.layout.item_piano_view);
	}

	@Override
	public PianoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// inflateView uses the layout id given to the base constructor.
		return new PianoViewHolder(inflateView(parent));
	}

	@Override
	public void onBindViewHolder(PianoViewHolder holder, final int position) {
		// Listeners are set again on every bind, replacing those from a recycled row's earlier
		// item.
		final PianoItem item = mDatas.get(position);
		holder.contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after binding still receives
				// clicks.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(item, position);
				}
			}
		});
		holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mOnItemLongClickListener != null) {
					return mOnItemLongClickListener.onItemLongClick(item, position);
				} else {
					// Without a listener the long press is not consumed.
					return false;
				}
			}
		});
		holder.setData(item);
	}


	/**
	 * A non-static inner class, so setData can use the adapter's mContext.
	 */
	public class PianoViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_icon)
		ImageView ivIcon;
		@BindView(R.id.iconImageView_gtp_arrow)
		ImageView iconImageViewGtpArrow;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_theme_account)
		TextView tvThemeAccount;
		@BindView(R.id.tv_flow_account)
		TextView tvFlowAccount;
		@BindView(R.id.tv_author)
		TextView tvAuthor;
		@BindView(R.id.tv_time)
		TextView tvTime;
		@BindView(R.id.contentView)
		RelativeLayout contentView;

		public PianoViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void setData(PianoItem item) {
			// Glide loads the icon URL with a rounded-corner transform of radius 2 into ivIcon.
			Glide.with(mContext)
					.load(item.icon)
					.transform(new GlideRoundTransform(mContext, 2))
					.into(ivIcon);
			tvTitle.setText(item.name);
			// Follower and thread counts are each shown after a text label.
			tvFlowAccount.setText("订阅数:" + item.follownum);
			tvThemeAccount.setText("主题数:" + item.threadnum);
			tvTime.setText(item.lastupdate);
		}
	}
}
