/*
 * Adapts SearchThreadItem records to rows built from item_thread_view, filling each holder through
 * ButterKnife and binding the item at each position in the inherited mDatas list. setData shows
 * the forum name on a colored badge, then the subject, the message parsed as HTML, the view and
 * reply counts, and the author with the last-post text. A row click opens ThreadDetailActivity
 * directly with the thread id and subject, rather than going through an item-click listener.
 */
package net.branoza.mobile.me.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.home.domain.SearchThreadItem;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

public class ThreadAdapter extends RcyBaseAdapter<SearchThreadItem, ThreadAdapter.ThreadViewHolder> {

    public ThreadAdapter(RecyclerView rcyContent, List<SearchThreadItem> threads) {
        super(rcyContent, threads, R.layout.item_thread_view);
    }

    @Override
    public ThreadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThreadViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(ThreadViewHolder holder, int position) {
        holder.setData(mDatas.get(position));
    }

    public class ThreadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.holdTypeView)
        TextView holdTypeView;
        @BindView(R.id.threadTitleView)
        TextView threadTitleView;
        @BindView(R.id.messageView)
        TextView messageView;
        @BindView(R.id.lookTimeView)
        TextView lookTimeView;
        @BindView(R.id.replyView)
        TextView replyView;
        @BindView(R.id.authView)
        TextView authView;
        @BindView(R.id.contentView)
        LinearLayout contentView;

        public ThreadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(final SearchThreadItem searchThreadItem) {
            // The background must be a GradientDrawable for this cast. mutate keeps the color from
            // Utils.getRandomColor on this row's own copy.
            GradientDrawable  tvBg = (GradientDrawable ) holdTypeView.getBackground().mutate();
            tvBg.setColor(Utils.getRandomColor());
            holdTypeView.setText(searchThreadItem.forumname);
            threadTitleView.setText(searchThreadItem.subject);
            // Non-blank message text is parsed as HTML so its markup renders as styling.
            if (!StringUtil.isBlank(searchThreadItem.message)) {
               messageView.setText(Html.fromHtml(searchThreadItem.message));
            } else {
               // clear text left over from a recycled item
               messageView.setText("");
            }
            // Fixed Chinese labels for views and replies come before the raw counts.
            lookTimeView.setText("查看: " + searchThreadItem.views);
            replyView.setText("回复: " + searchThreadItem.replies);
            // Author and last-post text are joined by two spaces on one line.
            authView.setText(searchThreadItem.author + "  " + searchThreadItem.lastpost);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the adapter's inherited mContext to start the detail screen.
                    ThreadDetailActivity.start(mContext, searchThreadItem.tid, searchThreadItem.subject);
                }
            });
        }
    }
}
