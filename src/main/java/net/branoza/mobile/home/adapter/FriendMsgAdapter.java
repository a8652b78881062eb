/*
 * Shows friend messages in a RecyclerView, one row per FriendMessageItem, using the
 * item_message_box_firend layout. On each bind, the row's root gets a click listener that forwards
 * the item and its position to mOnItemClickListener when one is set. The holder then fills in the
 * avatar, the title, the message text and an unread dot.
 */
package net.branoza.mobile.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.home.domain.FriendMessageItem;
import net.branoza.mobile.me.adapter.RcyBaseAdapter;
import net.branoza.mobile.util.views.GlideCircleTransform;

public class FriendMsgAdapter extends RcyBaseAdapter<FriendMessageItem, FriendMsgAdapter.FriendMsgViewHolder> {


    public FriendMsgAdapter(RecyclerView recyclerView, List<FriendMessageItem> data) {
        super(recyclerView, data, R.layout.item_message_box_firend);
    }

    @Override
    public FriendMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendMsgViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(FriendMsgViewHolder holder, final int position) {
        final FriendMessageItem item = mDatas.get(position);
        // The listener is replaced on every bind, so it always carries the item and position from
        // the most recent bind.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
        holder.setData(item);
    }

    public class FriendMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.v_msg)
        View vMsg;
        @BindView(R.id.fl_avatar)
        FrameLayout flAvatar;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_msg_title)
        TextView tvMsgTitle;
        @BindView(R.id.tv_msg_content)
        TextView tvMsgContent;
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;

        public FriendMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(FriendMessageItem item) {
            // vMsg's background must be a GradientDrawable or this cast throws ClassCastException;
            // its fill is set to cl_msg_red on every bind.
            GradientDrawable gd = (GradientDrawable) vMsg.getBackground();
            gd.setColor(mContext.getResources().getColor(R.color.cl_msg_red));
            // Any isnew other than "0", compared case-insensitively, shows the dot: "1" or "2"
            // show it, "0" hides it. isnew must not be null here.
            if (!item.isnew.equalsIgnoreCase("0")) {
                vMsg.setVisibility(View.VISIBLE);
            } else {
                vMsg.setVisibility(View.GONE);
            }

            // The avatar URL is loaded by Glide and cropped to a circle by GlideCircleTransform
            // before it reaches ivAvatar.
            Glide.with(mContext).load(item.msgtoid_avatar).transform(new GlideCircleTransform(mContext)).into(ivAvatar);
            tvMsgTitle.setText(item.tousername);
            // setLines(1) fixes both the minimum and maximum at one line, and setMaxLines(2) then
            // raises only the maximum, so the message takes one or two lines.
            tvMsgContent.setLines(1);
            tvMsgContent.setMaxLines(2);
            tvMsgContent.setText(item.message);
        }
    }
}
