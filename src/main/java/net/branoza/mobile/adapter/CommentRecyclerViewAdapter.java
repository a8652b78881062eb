/*
 * Binds forum posts into rows that show the avatar, author, time, comment and support counts, the
 * HTML message in a WebView, and up to five reply lines. setData fills or appends to the list but
 * does not notify the adapter, so the caller must do that. onBindViewHolder stores each row's
 * position as the root view's tag. The click listener created in onCreateViewHolder reads that tag
 * to find the item and pass it to the registered OnItemClickListener. Each holder adds reply
 * TextViews only when it needs more of them, and keeps them across rebinds, blanking them instead
 * of removing them.
 */
package net.branoza.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.util.views.GlideCircleTransform;

public class CommentRecyclerViewAdapter extends RecyclerView.Adapter<CommentRecyclerViewAdapter.ViewHolder> {

    private List<ThreadPostItem> mTabPostItems;
    private Context mContext;

    public CommentRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discuss, null);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the tag when the click happens, so it reflects the
                // row's most recent binding.
                int position = (Integer) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, mTabPostItems.get(position), position);
                }
            }
        });
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThreadPostItem threadPostItem = mTabPostItems.get(position);
        holder.itemView.setTag(position);
        Glide.with(mContext).load(threadPostItem.avatar).transform(new GlideCircleTransform(mContext)).into(holder.acivUserHeader);
        String author = threadPostItem.author;
        holder.actvUsername.setText(author);
        holder.actvTime.setText(threadPostItem.dateline);

        // A null count is shown as "0". The same string is parsed below, so a non-numeric count
        // makes Integer.parseInt throw.
        String commentcount = threadPostItem.commentcount == null ? "0" : threadPostItem.commentcount;
        holder.actvChat.setText(commentcount);
        holder.actvLike.setText(threadPostItem.support == null ? "0" : threadPostItem.support);
        // The WebView is recycled with its row, so its settings are applied again on every bind
        // before the new HTML is loaded.
        holder.wvContent.getSettings().setJavaScriptEnabled(false);
        holder.wvContent.getSettings().setLoadWithOverviewMode(false);
        holder.wvContent.getSettings().setUseWideViewPort(true);
        Utils.loadHtml(holder.wvContent, threadPostItem.message);
        Log.d("guitar",threadPostItem.message);


        List<ThreadPostItem.CommentsEntity> comments = threadPostItem.comments;
        int commentCounts = Integer.parseInt(commentcount);
        int maxCount = 5;

        // With a count of zero, the reply area is hidden and the method returns before the
        // comments list is read.
        if (commentCounts != 0) {
            holder.llReply.setVisibility(View.VISIBLE);
        } else {
            holder.llReply.setVisibility(View.GONE);
            return;
        }

        /*
        数目不够，增加
         */
        int viewCount = holder.llReply.getChildCount();
        // Children are only added up to a total of five. For example, a count of 3 with 1 child
        // adds 2, and a count of 8 with 2 children adds 3.
        if (commentCounts > viewCount && viewCount < maxCount) {
            int needChild = 0;
            if (commentCounts > maxCount) {
                needChild = maxCount - viewCount;
            } else {
                if (commentCounts > viewCount) {
                    needChild = commentCounts - viewCount;
                }
            }
            for (int i = 0; i < needChild; i++) {
                holder.llReply.addView(new TextView(holder.llReply.getContext()));
            }

        }

        /*
        数目太多，清空多余的
         */
        if (comments.size() < viewCount) {
            // Surplus children are blanked, not removed, so a recycled row keeps its child count.
            // Children past the delivered replies are blanked even when the count is higher.
            // Example: 5 children and 2 replies clears children 2 to 4.
            int deleteNum = viewCount - comments.size();

            for (int i = 0; i < deleteNum; i++) {
                TextView tv = (TextView) holder.llReply.getChildAt(comments.size() + i);
                tv.setText("");
            }


        }
        // The reply lines are filled by index, and the loop stops at maxCount.
        int i = 0;
        for (ThreadPostItem.CommentsEntity comment : comments) {
            Log.d("guitar","有回复哦.");
            if (i >= maxCount) {
                break;
            }
            Log.d("guitar","设置了数据");
            String replyAuthor = comment.author == null ? "" : comment.author;
            String message = comment.comment;
            TextView replay = (TextView) holder.llReply.getChildAt(i);
            // When the replier is the post author, only the author name is shown. Otherwise the
            // line is "name:message", where the message is first turned into plain text by
            // Html.fromHtml, then concatenated and rendered again.
            replay.setText(replyAuthor.equals(author) ? Html.fromHtml(StringUtil.fromHtml(author)) :
                    Html.fromHtml(StringUtil.fromHtml(replyAuthor) + ":" + Html.fromHtml(message)));
            i++;
        }

        holder.llReply.invalidate();

    }


    @Override
    public int getItemCount() {
        // The list stays null until setData is first called, so the adapter reports 0 rows until
        // then.
        return mTabPostItems == null ? 0 : mTabPostItems.size();
    }

    /**
     * isClear true replaces the rows and false appends to them. A null or empty postlist adds
     * nothing, but the list is still cleared when isClear is true.
     */
    public void setData(TabDetailData tabDetailData, boolean isClear) {
        if (mTabPostItems == null) {
            mTabPostItems = new ArrayList<>();
        }
        if (isClear) {
            mTabPostItems.clear();
        }
        if (tabDetailData != null && tabDetailData.postlist != null && tabDetailData.postlist.size() > 0) {
            mTabPostItems.addAll(tabDetailData.postlist);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageButton acibMore;
        AppCompatImageView acivUserHeader;
        AppCompatTextView actvUsername;
        AppCompatTextView actvTime;
        AppCompatTextView actvChat;
        AppCompatTextView actvLike;
        WebView wvContent;
        LinearLayout llReply;

        public ViewHolder(View v) {
            super(v);
            acivUserHeader = (AppCompatImageView) v.findViewById(R.id.item_discuss_aciv_userheader);
            actvUsername = (AppCompatTextView) v.findViewById(R.id.item_discuss_actv_username);
            actvTime = (AppCompatTextView) v.findViewById(R.id.item_discuss_actv_time);
            actvChat = (AppCompatTextView) v.findViewById(R.id.item_discuss_actv_chat);
            actvLike = (AppCompatTextView) v.findViewById(R.id.item_discuss_actv_like);
            acibMore = (AppCompatImageButton) v.findViewById(R.id.item_discuss_acib_more);
            wvContent = (WebView) v.findViewById(R.id.item_discuss_wv_content);
            llReply = (LinearLayout) v.findViewById(R.id.item_discuss_ll_reply);
        }
    }


    /**
     * Row clicks are ignored while no listener is set.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, ThreadPostItem threadPostItem, int position);
    }
}
