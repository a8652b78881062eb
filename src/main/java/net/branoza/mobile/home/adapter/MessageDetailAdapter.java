/*
 * Lists one conversation's messages in a RecyclerView with the oldest at the top, and asks for
 * older pages as the user nears the top. The constructor fills the base adapter's fields itself
 * and, only for a LinearLayoutManager, adds a scroll listener that fires the load-more listener
 * and sets loading. setData clears loading, turns the more flag into hasMore and prepends the new
 * page. MessageDetailViewHolder puts the current user's messages on the right and everyone else's
 * on the left.
 */
package net.branoza.mobile.home.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.home.domain.MessageDetailItem;
import net.branoza.mobile.me.adapter.RcyBaseAdapter;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.views.GlideCircleTransform;

public class MessageDetailAdapter extends RcyBaseAdapter<MessageDetailItem, MessageDetailAdapter.MessageDetailViewHolder> {


    /**
     * The given list is kept and grown in place by setData's addAll, so it must be a list that
     * accepts insertion.
     */
    public MessageDetailAdapter(RecyclerView recyclerView, List<MessageDetailItem> data) {
        this.mRecyclerView = recyclerView;
        this.mContext = mRecyclerView.getContext();
        this.mDatas = data;
        this.mLayoutId = R.layout.view_item_message_detail;

        // With any other layout manager no scroll listener is added, so older pages are never
        // requested.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Older messages go on top, so a request fires once the first fully visible
                    // item is within visibleCount of the top, e.g. item 3 with visibleCount 5.
                    boolean isNearTop = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
                            < visibleCount;
                    // loading blocks repeat requests while one is pending, and hasMore stops them
                    // once the server reports no more pages.
                    if (isNearTop && !loading && hasMore) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so nothing fires again until
                        // setData runs.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public void setData(List<MessageDetailItem> datas, String more) {
        // Re-opens load-more for the next scroll, whether or not this page brought any rows.
        loading = false;
        // Only "1", in any case, keeps loading on. Null, blank or any other value ends it.
        if (StringUtil.isBlank(more) || !more.equalsIgnoreCase("1")) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // older messages are prepended
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(0, datas);
        }
        // Rebinds every row, since the prepend shifts all existing positions.
        notifyDataSetChanged();
    }

    @Override
    public MessageDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageDetailViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(MessageDetailViewHolder holder, int position) {
        holder.setData(mDatas.get(position));
    }

    public class MessageDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_left)
        ImageView ivLeft;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ly_content)
        LinearLayout lyContent;

        public MessageDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Binds one message row, setting both avatar slots and the gravity on each call so a
         * recycled row keeps no state from its last message.
         */
        public void setData(MessageDetailItem data) {

            if (!StringUtil.isBlank(data.message)) {
                tvContent.setText(Html.fromHtml(data.message));
            } else {
                // A blank message clears the text, so a recycled row does not show its previous
                // message.
                tvContent.setText("");
            }
            // own messages on the right, others on the left
            if (!StringUtil.isBlank(data.msgfromid) && data.msgfromid.equalsIgnoreCase(SpUtils.getUid())) {
                // The sender's avatar is stored only while none is saved, so it fills in the
                // user's own avatar once and then leaves it alone.
                if (!StringUtil.isBlank(data.msgfromid_avatar) && StringUtil.isBlank(SpUtils.getUserAvatar())) {
                    SpUtils.saveAvatar(data.msgfromid_avatar);
                }
                lyContent.setGravity(Gravity.RIGHT);
                // Own messages always show the saved avatar, with the account icon as the fallback
                // when loading fails.
                Glide.with(mContext)
                        .load(SpUtils.getUserAvatar())
                        .error(R.drawable.ic_account_circle_black_48dp)
                        .transform(new GlideCircleTransform(mContext))
                        .into(ivRight);
                ivRight.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the unused avatar's space in the layout, unlike GONE.
                ivLeft.setVisibility(View.INVISIBLE);
            } else {
                Glide.with(mContext)
                        .load(data.msgfromid_avatar)
                        .transform(new GlideCircleTransform(mContext))
                        .error(R.drawable.ic_account_circle_black_48dp)
                        .into(ivLeft);
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                lyContent.setGravity(Gravity.LEFT);
            }
        }
    }
}
