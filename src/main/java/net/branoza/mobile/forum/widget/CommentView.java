/*
 * Shows one forum post: a header with a circular avatar, author, time and support and comment
 * counts, then the post body in a WebView and a short list of replies beneath it. setCommentData
 * fills every part from a ThreadPostItem. Each reply is escaped into a small HTML snippet and
 * loaded into its own WebView inside lyReComment. When there are more replies than fit, a tappable
 * line opens ThreadCommentActivity with the whole item. The constructor inflates the layout into
 * this view and binds the fields, so setCommentData can be called right after construction.
 */
package net.branoza.mobile.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.ThreadCommentActivity;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.util.views.GlideCircleTransform;

public class CommentView extends LinearLayout {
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
    // 更多回复
    @BindView(R.id.tv_more)
    TextView tvMore;
    // 评论内容
    @BindView(R.id.wv_comment_content)
    WebView wvCommentContent;
    // 评论回复
    @BindView(R.id.ly_re_comment)
    LinearLayout lyReComment;


    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_comment_item, this, true);
        // Binding must follow the inflate call, because the ids are looked up among the children
        // it has just attached.
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
    }

    public void setCommentData(final ThreadPostItem item) {
        // A null item leaves every view as it was.
        if (item != null) {

            Glide.with(getContext())
                    .load(item.avatar)
                    .transform(new GlideCircleTransform(getContext())).into(ivCommentOwner);
            // Appending "" turns a null author_display into the text "null" instead of passing
            // null to setText.
            tvCommentOwnerName.setText(item.author_display + "");
            tvSupportAccount.setText("支持 " + item.support);
            tvCommentAccount.setText("总评 " + item.commentcount);
            tvCommentTime.setText(item.dateline);
            Utils.loadHtml(wvCommentContent, item.message);
            Logger.e("item.message" + item.message);
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Old reply views are removed only on this branch. With no replies the container is
            // just hidden, which keeps children from an earlier item out of sight.
            if (item.comments != null && item.comments.size() > 0) {
                lyReComment.removeAllViews();
                lyReComment.setVisibility(View.VISIBLE);

                for (int i = 0; i < item.comments.size(); i++) {

                    WebView webView = new WebView(getContext());
                    WebSettings ws = webView.getSettings();
                    ws.setJavaScriptEnabled(true);
                    ws.setLoadWithOverviewMode(false);
                    ws.setUseWideViewPort(true);
                    TextView tv = new TextView(getContext());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    // Indices 0 to 3 are rendered, so at most four replies appear. With six
                    // replies, indices 0–3 get WebViews; at i = 4 the else branch adds the link
                    // "查看全部 6 条回复" and returns, skipping the rest. With exactly four replies the
                    // loop ends before any link is added.
                    if (i <= 3) {
                        ThreadPostItem.CommentsEntity comment = item.comments.get(i);
                        // htmlEncode escapes the author and the reply text so that markup inside a
                        // reply shows as text. String.valueOf turns a null field into "null".
                        String ctsHtml = "<font color=#219cd1>" + TextUtils.htmlEncode(String.valueOf(comment.author))
                                + "</font>:" + TextUtils.htmlEncode(String.valueOf(comment.comment));

                        String cts = comment.author + ":" + comment.comment;
                        SpannableStringBuilder sbb = new SpannableStringBuilder(comment.author
                                + ":" + comment.comment);
                        // The spans colour the author blue, the colon black and the remaining
                        // reply text gray, using offsets derived from the author's length.
                        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#219cd1"));
                        sbb.setSpan(blue, 0, comment.author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ForegroundColorSpan black = new ForegroundColorSpan(Color.BLACK);
                        sbb.setSpan(black, comment.author.length(), comment.author.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        ForegroundColorSpan gray = new ForegroundColorSpan(Color.parseColor("#656565"));
                        sbb.setSpan(gray, comment.author.length() + 1, cts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(sbb);
                        tv.setLayoutParams(lp);
                        Utils.loadHtml(webView, ctsHtml);
                        webView.setLayoutParams(lp);
                        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        lyReComment.addView(webView);
                    } else if (item.comments.size() > 3) {
                        // The count shown is the total number of replies, not just the hidden
                        // ones.
                        String more = String.format("查看全部 %d 条回复", item.comments.size());

                        SpannableStringBuilder ssb = new SpannableStringBuilder(more);
                        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#0071b9"));
                        ssb.setSpan(blue, 0, more.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(ssb);
                        tv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the comment screen with the full item, including the
                                // replies not shown here.
                                ThreadCommentActivity.start(getContext(), item);
                            }
                        });
                        lyReComment.addView(tv);
                        return;
                    }
                }

            } else {
                lyReComment.setVisibility(View.GONE);
            }
        }
    }
}
