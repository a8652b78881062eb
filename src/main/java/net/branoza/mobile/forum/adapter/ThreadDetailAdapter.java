/*
 * Feeds a RecyclerView showing one forum thread: position 0 is the thread's opening post with its
 * operation bar and reward avatars, and every later position is a reply with up to a few nested
 * comments. The caller supplies the initial list and later appends pages with setData, and a
 * scroll listener asks the registered OnRvLoadMoreListener for the next page when the end draws
 * near. The loading and hasMore flags gate that request, and only setData clears them. Each row
 * loads HTML into a WebView that the adapter tracks weakly, so the host can pause and resume them
 * all. Like taps go to HttpMethods and update the count on success.
 */
package net.branoza.mobile.forum.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.domain.ShareBean;
import net.branoza.mobile.forum.activity.ArewardActivity;
import net.branoza.mobile.forum.activity.CollectionActivity;
import net.branoza.mobile.forum.activity.RateListActivity;
import net.branoza.mobile.forum.activity.ThreadCommentActivity;
import net.branoza.mobile.forum.domain.RateItem;
import net.branoza.mobile.forum.domain.ThreadData;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.domain.SupportResponse;
import net.branoza.mobile.util.DrawableTools;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.util.views.GlideCircleTransform;
import net.branoza.mobile.util.views.GlideRoundTransform;

import rx.Subscriber;

public class ThreadDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ThreadDetailAdapter";
    private final Activity mContext;
    /**
     * The caller's list is used directly and grows in place with every setData call. The caller
     * and the adapter therefore see the same items.
     */
    private List<ThreadPostItem> mData;
    /**
     * Chooses whether the head row shows the share, collect, reward and like bar. It is fixed at
     * construction.
     */
    private boolean showOperation = false;
    /**
     * Set only by the three-argument setData and read only by showShare, which refuses to share
     * while it is still null.
     */
    private ThreadData mThreadData;
    /**
     * Starts false, so no load-more request fires until a setData call passes "1".
     */
    private boolean hasMore;
    /**
     * Stays null unless the RecyclerView already has a LinearLayoutManager when the adapter is
     * built. In that case no scroll listener is added and paging never triggers.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 是否正在加载更多中
     */
    private boolean loading;
    /**
     * 可见阈值
     */
    private int visibleCount = 5;
    private OnRvLoadMoreListener mOnLoadMoreListener;
    /**
     * Null until setRate is called. The head row hides its whole reward section while this is
     * null.
     */
    private List<RateItem> mRateData;
    /**
     * Receives the comment-count taps of every row, with that row's item and adapter position.
     */
    private OnReplyClickListener mOnReplyClickListener;
    /**
     * Weak references, so the adapter does not keep the WebViews of discarded holders alive.
     * Entries whose WebView has been collected are skipped by the pause and resume loops, but they
     * remain in the list.
     */
    private List<WeakReference<WebView>> mWebViewList = new ArrayList<>();


    /**
     * The layout manager must be set on recyclerView before this constructor runs, because it is
     * checked only once here.
     */
    public ThreadDetailAdapter(Activity activity, RecyclerView recyclerView, List<ThreadPostItem> data, boolean showOperation) {
        this.mData = data;
        this.showOperation = showOperation;
        mContext = activity;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, @SuppressWarnings("unused") final int dx, @SuppressWarnings("unused") final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Fires once the last fully visible position is within visibleCount of the
                    // end. With 20 items and position 15 fully visible, 15 + 5 >= 20 is true,
                    // while at position 14 it is not.
                    boolean toBottom = (mLinearLayoutManager.findLastCompletelyVisibleItemPosition() + visibleCount >= mLinearLayoutManager.getItemCount());

                    if (toBottom) {
                        //加载更多
                        if (!loading && hasMore) {
                            if (mOnLoadMoreListener != null) {
                                Logger.e("mOnLoadMoreListener.onLoadMore()");
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered. Scrolling then asks for
                            // nothing more until setData resets the flag.
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The view type equals the position, so only the first row gets the head layout and every
        // other row gets the comment layout.
        if (viewType == 0) {
            ThreadDetailHeadViewHolder holder =
                    new ThreadDetailHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_detail_head, parent, false));
            // The WebView is recorded when the holder is created, not when it is bound, so each
            // holder adds exactly one entry.
            mWebViewList.add(new WeakReference<>(holder.wvThreadContent));
            return holder;
        } else {
            ThreadCommentViewHolder holder = new ThreadCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_comment_item, parent, false));
            mWebViewList.add(new WeakReference<>(holder.wvCommentContent));
            return holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the RecyclerView pool, which is keyed by type,
        // never reuses one position's holder for another.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The head row is also backed by mData, so the thread's opening post must be the first
        // element of the list.
        final ThreadPostItem item = mData.get(position);
        if (getItemViewType(position) == 0) {
            ThreadDetailHeadViewHolder viewHolder = ((ThreadDetailHeadViewHolder) holder);
            // The current rate list is passed on every bind. setRate therefore reaches the head
            // row by calling notifyDataSetChanged.
            viewHolder.setData(item, mRateData, showOperation);
            // The listener is replaced on every bind, so a tap always reports the item and
            // position from the latest bind.
            viewHolder.tvCommentAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnReplyClickListener != null) {
                        mOnReplyClickListener.onClick(item, position);
                    }
                }
            });
        } else {
            ThreadCommentViewHolder viewHolder = ((ThreadCommentViewHolder) holder);
            viewHolder.setData(item);
            viewHolder.tvCommentAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnReplyClickListener != null) {
                        mOnReplyClickListener.onClick(item, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. Note that setData would still throw on a null mData.
        return mData == null ? 0 : mData.size();
    }

    /**
     * need_more must not be null, and only the exact string "1" enables further paging. New items
     * are appended, never replacing what is already shown.
     */
    public void setData(List<ThreadPostItem> datas, String need_more) {
        this.loading = false;
        // Updated even when the page is empty, so an empty last page with "0" stops later
        // requests.
        hasMore = need_more.equals("1");
        if (datas != null && datas.size() > 0) {
            mData.addAll(datas);
            ThreadDetailAdapter.this.notifyDataSetChanged();
        } else {
            // An empty or null page only shows a toast. loading has already been cleared above, so
            // another scroll to the end can ask again while hasMore is true.
            Utils.toast(mContext, "没有更多数据了");
        }
    }

    /**
     * Same as the two-argument form, but it also stores the thread data needed by showShare.
     * Passing null here makes later share taps show the error toast.
     */
    public void setData(List<ThreadPostItem> datas, String need_more, ThreadData threadData) {
        this.loading = false;
        hasMore = need_more.equals("1");
        mThreadData = threadData;
        if (datas != null && datas.size() > 0) {
            mData.addAll(datas);
            ThreadDetailAdapter.this.notifyDataSetChanged();
        } else {
            Utils.toast(mContext, "没有更多数据了");
        }
    }

    public void setLoadMoreListener(OnRvLoadMoreListener onRvLoadMoreListener) {
        mOnLoadMoreListener = onRvLoadMoreListener;
    }

    /**
     * A null list hides the reward section on the next bind, and an empty list hides it as well,
     * via updateRate.
     */
    public void setRate(List<RateItem> rateItems) {
        this.mRateData = rateItems;
        notifyDataSetChanged();
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener){
        this.mOnReplyClickListener = onReplyClickListener;
    }

    /**
     * Builds the share payload from mThreadData: the subject serves as both title and text, and
     * the mobile URL as both title link and link. It then passes the payload to Utils.showShare.
     */
    public void showShare() {
        if (mThreadData == null) {
            Utils.toast(mContext, "系统错误,请稍后再试");
        } else {
            ShareBean shareBean = new ShareBean();
            shareBean.title = mThreadData.subject;
            shareBean.titleUrl = mThreadData.mobileurl;
            shareBean.text = mThreadData.subject;
            shareBean.imageUrl = mThreadData.icon;
            shareBean.url = mThreadData.mobileurl;
            shareBean.site = mContext.getString(R.string.app_name);
            shareBean.siteUrl = "http://www.forum-site.example";
            Utils.showShare(mContext, shareBean);
        }
    }

    /**
     * Invoked with the tapped row's item and its adapter position at bind time.
     */
    public interface OnReplyClickListener {
        void onClick(ThreadPostItem item, int position);
    }

    /**
     * Holder for position 0. Its fields are filled by ButterKnife through
     * ThreadDetailAdapter$ThreadDetailHeadViewHolder$$ViewBinder.
     */
    public class ThreadDetailHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thread_owner)
        ImageView ivThreadOwner;
        @BindView(R.id.tv_thread_owner_name)
        TextView tvThreadOwnerName;
        @BindView(R.id.tv_thread_time)
        TextView tvThreadTime;
        @BindView(R.id.tv_comment_account)
        TextView tvCommentAccount;
        @BindView(R.id.tv_support_account)
        TextView tvSupportAccount;
        @BindView(R.id.wv_thread_content)
        WebView wvThreadContent;
        @BindView(R.id.ly_re_comment)
        LinearLayout lyReComment;
        @BindView(R.id.tv_share)
        AppCompatTextView tvShare;
        @BindView(R.id.tv_collect)
        AppCompatTextView tvCollect;
        @BindView(R.id.tv_arwared)
        AppCompatTextView tvArwared;
        @BindView(R.id.tv_good)
        AppCompatTextView tvGood;
        @BindView(R.id.ly_operation)
        LinearLayoutCompat lyOperation;
        @BindView(R.id.v_arwared_line)
        View vArwaredLine;
        @BindView(R.id.tv_arwared_title)
        TextView tvArwaredTitle;
        @BindView(R.id.ly_arwared)
        LinearLayout lyArwared;
        @BindView(R.id.v_arwared_b_line)
        View vArwaredBLine;
        @BindView(R.id.activity_thread_detail)
        LinearLayout activityThreadDetail;

        public ThreadDetailHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns without touching any view only when both arguments are null. Otherwise the post
         * part and the reward part are updated independently.
         */
        public void setData(final ThreadPostItem item, List<RateItem> rateItems, boolean showOperation) {
            if (item == null && rateItems == null) {
                return;
            }
            if (item != null) {
                updatePostItem(item, showOperation);
            }

            // lyArwared is made visible first, and updateRate hides it again if no avatar ends up
            // added.
            if (rateItems != null) {
                lyArwared.setVisibility(View.VISIBLE);
                updateRate(rateItems, item);
            } else {
                // Without rate data, both divider lines, the title and the avatar strip are hidden
                // together.
                vArwaredLine.setVisibility(View.GONE);
                vArwaredBLine.setVisibility(View.GONE);
                tvArwaredTitle.setVisibility(View.GONE);
                lyArwared.setVisibility(View.GONE);
            }
        }

        /**
         * Rebuilds the reward strip from scratch. The title shows the full count, while only as
         * many avatars fit as the screen width allows, with the last slot replaced by a "more"
         * icon.
         */
        private void updateRate(List<RateItem> rateItems, final ThreadPostItem item) {
            // Clearing first keeps rebinding from stacking a second set of avatars onto the first.
            lyArwared.removeAllViews();
            tvArwaredTitle.setText("共 " + rateItems.size() + " 次打赏");
            // One LayoutParams object is shared by all avatars. The margins set in the loop are
            // the same on every pass.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 50), Utils.dip2px(mContext, 50));
            final int maxWidth = Utils.screen_width - Utils.dip2px(mContext, 20);
            // Slots are screen width minus 20dp, divided by 55dp per avatar. If Utils.dip2px gives
            // 60 and 165 and the screen is 1080 wide, maxcount is 1020 / 165 = 6.
            int maxcount = maxWidth / Utils.dip2px(mContext, 55);
            for (int i = 0; i < rateItems.size(); i++) {
                RateItem rateItem = rateItems.get(i);
                ImageView imageView = new ImageView(mContext);
                // With maxcount 6, indexes 0 to 4 show avatars and index 5 shows the "more" icon.
                // This happens even when the list has exactly six entries.
                if (i >= (maxcount - 1)) {
                    Glide.with(mContext).load(R.drawable.ic_more_horiz_black_48dp).transform(new GlideCircleTransform(mContext)).into(imageView);
                } else {
                    Glide.with(mContext).load(rateItem.avatar).transform(new GlideCircleTransform(mContext)).into(imageView);
                }
                lp.setMargins(Utils.dip2px(mContext, 5), 0, Utils.dip2px(mContext, 1), 0);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every avatar, including the "more" icon, opens the full rate list for
                        // the same post item.
                        RateListActivity.start(mContext, item);
                    }
                });
                lyArwared.addView(imageView, lp);
                // Stops after the "more" icon, so the strip holds at most maxcount views.
                if (i >= (maxcount - 1)) {
                    break;
                }
            }
            // An empty rate list adds no children and hides the whole reward section, including
            // lyArwared, which setData had just shown.
            if (lyArwared.getChildCount() > 0) {
                tvArwaredTitle.setVisibility(View.VISIBLE);
                vArwaredLine.setVisibility(View.VISIBLE);
                vArwaredBLine.setVisibility(View.VISIBLE);
            } else {
                vArwaredLine.setVisibility(View.GONE);
                vArwaredBLine.setVisibility(View.GONE);
                tvArwaredTitle.setVisibility(View.GONE);
                lyArwared.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the head row from the post item and wires the operation bar, the reply previews
         * and the like action. item must not be null.
         */
        private void updatePostItem(final ThreadPostItem item, boolean showOperation) {
            if (showOperation) {
                lyOperation.setVisibility(View.VISIBLE);
                // The four bar icons are tinted with the primary color. The comment and like
                // counters below use a gray tint instead.
                Drawable drawable = DrawableTools.getTinyDrawable(mContext, R.drawable.ic_share, R.color.colorPrimary);
                tvShare.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                drawable = DrawableTools.getTinyDrawable(mContext, R.drawable.ic_favorite_heart, R.color.colorPrimary);
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                drawable = DrawableTools.getTinyDrawable(mContext, R.drawable.ic_monetization_on_white_24dp, R.color.colorPrimary);
                tvArwared.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                drawable = DrawableTools.getTinyDrawable(mContext, R.drawable.ic_thumb_up, R.color.colorPrimary);
                tvGood.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ThreadDetailAdapter.this.showShare();
                    }
                });
                tvCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collecting needs a logged-in user. Otherwise the login screen opens
                        // instead.
                        if (!SpUtils.isLogging()) {
                            LoginActivity.start(mContext);
                        } else {
                            // Request code 4 is passed to startForResult, so the result comes back
                            // to the hosting activity under that code.
                            CollectionActivity.startForResult(mContext, item.tid, 4);
                        }
                    }
                });
                tvArwared.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike collecting, the reward action opens without a login check here.
                        ArewardActivity.start(mContext, item);
                    }
                });
            } else {
                lyOperation.setVisibility(View.GONE);
            }

            tvThreadOwnerName.setText(item.author);
            tvThreadTime.setText(item.dateline);
            Drawable comm = DrawableTools.getTinyDrawable(mContext, R.drawable.ic_comment_black_18dp, R.color.color_gray_5);
            // Concatenating with "" turns the count into text, and a null count shows as the word
            // null.
            tvCommentAccount.setText("" + item.commentcount);
            tvCommentAccount.setCompoundDrawablesWithIntrinsicBounds(comm, null, null, null);
            Drawable support = DrawableTools.getTinyDrawable(mContext, R.drawable.ic_thumb_up_black_18dp, R.color.color_gray_5);
            tvSupportAccount.setText("" + item.support);
            tvSupportAccount.setCompoundDrawablesWithIntrinsicBounds(support, null, null, null);

            Glide.with(mContext).load(item.avatar).transform(new GlideRoundTransform(mContext)).into(ivThreadOwner);

            // Web settings are applied before loading, so the HTML is rendered under those
            // settings.
            Utils.setDefaultWebSettings(wvThreadContent);
            Utils.loadHtml(wvThreadContent, item.message);

            //设置回复
            if (item.comments != null && item.comments.size() > 0) {
                lyReComment.removeAllViews();
                lyReComment.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < item.comments.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    // Indexes 0 to 3 always show a comment. Index 4 shows the fifth comment only
                    // when commentcount is exactly "5". Otherwise, it and every later index add
                    // the "view all replies" link.
                    if (i > 3 && (i != 4 || !item.commentcount.equals("5"))) {
                        // The link shows the total from commentcount, not the size of the comments
                        // list.
                        String more = String.format("查看全部 %s 条回复", item.commentcount);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(more);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0071b9")), 0, more.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(ssb);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ThreadCommentActivity.start(mContext, item);
                            }
                        });
                        lyReComment.addView(tv);
                    } else {
                        ThreadPostItem.CommentsEntity comment = item.comments.get(i);

                        // Each preview line is author, colon, text. For author "amy" and text "hi"
                        // the spans cover 0–3, 3–4 and 4–6 of "amy:hi".
                        String cts = comment.author + ":" + comment.comment;
                        SpannableStringBuilder sbb = new SpannableStringBuilder(comment.author + ":" + comment.comment);
                        sbb.setSpan(new ForegroundColorSpan(Color.parseColor("#219cd1")), 0, comment.author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sbb.setSpan(new ForegroundColorSpan(Color.BLACK), comment.author.length(), comment.author.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sbb.setSpan(new ForegroundColorSpan(Color.parseColor("#656565")), comment.author.length() + 1, cts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(sbb);
                        tv.setLayoutParams(lp);
                        lyReComment.addView(tv);
                    }
                }
            } else {
                // The comment-count tap is handled in onBindViewHolder, and this block only
                // manages the inline previews.
                lyReComment.setVisibility(View.GONE);
            }

            // One listener serves both the like button in the operation bar and the like counter,
            // so both send the same request for the thread.
            View.OnClickListener supportListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!SpUtils.isLogging()) {
                        LoginActivity.start(mContext);
                    } else {
                        // The thread id and the stored form hash are added to the common request
                        // map.
                        Map map = Net.getCommonMap();
                        map.put("tid", item.tid);
                        map.put("hash", SpUtils.getFormhash());
                        Subscriber<SupportResponse> subscriber = new Subscriber<SupportResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(mContext, "点赞失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(SupportResponse supportResponse) {
                                switch (supportResponse.Message.messageval) {
                                    case "recommend_succeed":
                                        // The shown count is item.support plus one, and
                                        // item.support itself is left unchanged. item.support must
                                        // be a plain integer string, or parseInt throws.
                                        tvSupportAccount.setText(String.valueOf(Integer.parseInt(item.support) + 1));
                                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "to_login//1":
                                        Toast.makeText(mContext, "您需要先登录才能点赞", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "recommend_duplicate":
                                        Toast.makeText(mContext, "您已经点过赞", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "recommend_self_disallow":
                                        Toast.makeText(mContext, "您不能对自己的贴子点赞", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        // Any other server result shows the server's own message
                                        // string.
                                        Toast.makeText(mContext, supportResponse.Message.messagestr, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        };
                        HttpMethods.getInstance().support(map, subscriber);
                    }
                }
            };
            tvGood.setOnClickListener(supportListener);
            tvSupportAccount.setOnClickListener(supportListener);
        }
    }

    /**
     * Holder for every position after 0. Its views are bound by
     * ThreadDetailAdapter$ThreadCommentViewHolder$$ViewBinder.
     */
    public class ThreadCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_owner)
        ImageView ivCommentOwner;
        @BindView(R.id.tv_comment_owner_name)
        TextView tvCommentOwnerName;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_comment_account)
        TextView tvCommentAccount;
        @BindView(R.id.tv_support_account)
        TextView tvSupportAccount;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.wv_comment_content)
        WebView wvCommentContent;
        @BindView(R.id.ly_re_comment)
        LinearLayout lyReComment;

        public ThreadCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a reply row: avatar, display name, counters, time, HTML body and up to five nested
         * comments. It also wires the like counter to a per-reply request.
         */
        public void setData(final ThreadPostItem item) {
            Glide.with(mContext).load(item.avatar).transform(new GlideRoundTransform(mContext)).into(ivCommentOwner);
            tvCommentOwnerName.setText("" + item.author_display);
            Drawable comm = DrawableTools.getTinyDrawable(mContext, R.drawable.ic_comment_black_18dp, R.color.color_gray_5);
            tvCommentAccount.setText("" + item.commentcount);
            tvCommentAccount.setCompoundDrawablesWithIntrinsicBounds(comm, null, null, null);
            Drawable support = DrawableTools.getTinyDrawable(mContext, R.drawable.ic_thumb_up_black_18dp, R.color.color_gray_5);
            tvSupportAccount.setText("" + item.support);
            tvSupportAccount.setCompoundDrawablesWithIntrinsicBounds(support, null, null, null);
            tvCommentTime.setText(item.dateline);
            Log.d(TAG, "[setData] " + item.message);
            // Unlike the head row, no web settings are applied here before loading, so the WebView
            // keeps whatever settings it already has.
            Utils.loadHtml(wvCommentContent, item.message);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (item.comments != null && item.comments.size() > 0) {
                lyReComment.removeAllViews();
                lyReComment.setVisibility(View.VISIBLE);
                for (int i = 0; i < item.comments.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    // Same preview rule as the head row: four comments always, a fifth only when
                    // commentcount is "5", and otherwise the link to the full comment screen.
                    if (i > 3 && (i != 4 || !item.commentcount.equals("5"))) {
                        String more = String.format("查看全部 %s 条回复", item.commentcount);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(more);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0071b9")), 0, more.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(ssb);

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ThreadCommentActivity.start(mContext, item);
                            }
                        });
                        lyReComment.addView(tv);
                    } else {
                        ThreadPostItem.CommentsEntity comment = item.comments.get(i);

                        // Spans split at the author length. The colon is black, and the name and
                        // the text get their own colors.
                        String cts = comment.author + ":" + comment.comment;
                        SpannableStringBuilder sbb = new SpannableStringBuilder(comment.author + ":" + comment.comment);
                        sbb.setSpan(new ForegroundColorSpan(Color.parseColor("#219cd1")), 0, comment.author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sbb.setSpan(new ForegroundColorSpan(Color.BLACK), comment.author.length(), comment.author.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sbb.setSpan(new ForegroundColorSpan(Color.parseColor("#656565")), comment.author.length() + 1, cts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(sbb);
                        tv.setLayoutParams(lp);
                        lyReComment.addView(tv);
                    }
                }
            }else{
                lyReComment.setVisibility(View.GONE);
            }

            // Only the like counter is wired here, since reply rows have no operation bar.
            tvSupportAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SpUtils.isLogging()) {
                        LoginActivity.start(mContext);
                    } else {
                        Map map = Net.getCommonMap();
                        map.put("tid", item.tid);
                        // Adding the post id makes this a like for the reply rather than for the
                        // thread, and it goes to supportComment.
                        map.put("pid", item.pid);
                        map.put("hash", SpUtils.getFormhash());
                        Subscriber<SupportResponse> subscriber = new Subscriber<SupportResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(mContext, "点赞失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(SupportResponse supportResponse) {
                                switch (supportResponse.Message.messageval) {
                                    // Reply likes have their own set of result strings, different
                                    // from the thread's.
                                    case "thread_poll_succeed":
                                        // As in the head row, the display is item.support plus
                                        // one, while the item keeps its old value.
                                        tvSupportAccount.setText(String.valueOf(Integer.parseInt(item.support) + 1));
                                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "to_login//1":
                                        Toast.makeText(mContext, "您需要先登录才能点赞", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "noreply_voted_error":
                                        Toast.makeText(mContext, "您已经对此回复点过赞", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "noreply_yourself_error":
                                        Toast.makeText(mContext, "您不能对自己的回复点赞", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        Toast.makeText(mContext, supportResponse.Message.messagestr, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        };
                        HttpMethods.getInstance().supportComment(map, subscriber);
                    }
                }
            });
        }
    }

    /**
     * 恢复所有WebView
     */
    public void resumeAllWebView(){
        // Entries whose WebView has already been collected are skipped.
        for (WeakReference<WebView> webview : mWebViewList){
            if (webview.get() != null)
                webview.get().onResume();
        }
    }

    /**
     * 暂停所有WebView
     */
    public void pauseAllWebView(){
        // The same walk as the resume loop, calling onPause on each WebView that is still alive.
        for (WeakReference<WebView> webview : mWebViewList){
            if (webview.get() != null) {
                Log.d("devlog","[pauseAllWebView] 都得死");
                webview.get().onPause();
            }
        }
    }
}
