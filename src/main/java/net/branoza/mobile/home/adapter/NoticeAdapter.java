/*
 * Shows notice messages in a RecyclerView, with the list, context and row layout handed to the
 * base adapter. Each row's holder loads the sender's avatar as a circle and renders the note as
 * HTML. It highlights unread notices, shows an arrow only for typed notices and passes a tap to
 * NotificationUtils.noticeStart.
 */
package net.branoza.mobile.home.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.me.adapter.RcyBaseAdapter;
import net.branoza.mobile.reciver.NotificationUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.views.GlideCircleTransform;

public class NoticeAdapter extends RcyBaseAdapter<NoticeMessageItem, NoticeAdapter.NoticeMessageViewHolder> {


    public NoticeAdapter(RecyclerView recyclerView, List<NoticeMessageItem> data) {
        // The base constructor stores the list, context and layout that inflateView and mDatas
        // read later.
        super(recyclerView, data, R.layout.item_message_box_firend);
    }

    @Override
    public NoticeMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeMessageViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(NoticeMessageViewHolder holder, int position) {
        // Rows map one to one onto mDatas, with no header or footer offset.
        holder.setData(mDatas.get(position));
    }

    public class NoticeMessageViewHolder extends RecyclerView.ViewHolder {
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

        public NoticeMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets every view state on each call, because holders are recycled between notices.
         */
        public void setData(final NoticeMessageItem noticeMessageItem) {
            Glide.with(mContext)
                    .load(noticeMessageItem.avatar)
                    .transform(new GlideCircleTransform(mContext))
                    .into(ivAvatar);
            tvMsgContent.setText(Html.fromHtml(noticeMessageItem.note));
            // The title line is always hidden in these rows, and only the note text is shown.
            tvMsgTitle.setVisibility(View.GONE);
            // unread notices get a marker and dark text
            if (!StringUtil.isBlank(noticeMessageItem.isnew) && noticeMessageItem.isnew.equalsIgnoreCase("1")) {
                vMsg.setVisibility(View.VISIBLE);
                tvMsgContent.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            } else {
                vMsg.setVisibility(View.GONE);
                tvMsgContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_3));
            }
            // The arrow appears only when the notice has a non-blank type.
            if (StringUtil.isBlank(noticeMessageItem.type)) {
                ivMore.setVisibility(View.GONE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
            }
            // Replaced on each bind so a tap opens the notice this row now holds.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationUtils.noticeStart(mContext, noticeMessageItem, false);
                }
            });
        }
    }
}
