/*
 * Shows a single forum post that arrives whole as a serialized ThreadPostItem under the "item"
 * extra, with no network request made here. initData puts the HTML message in a WebView and loads
 * the avatar with Glide. It then fills in the author, time, comment count and like count. Finally
 * it appends one TextView per comment below the reply header. The toolbar's navigation button
 * closes the screen.
 */
package net.branoza.mobile.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

public class DiscussDetailActivity extends BaseActivity {
    private WebView mWvContent;
    private Toolbar mTbToolBar;
    private AppCompatTextView mActvReplyNum;
    private LinearLayout mLlReply;
    private AppCompatTextView mActvChat;
    private AppCompatTextView mActvLike;
    private AppCompatImageButton mAcibMore;
    private LinearLayoutCompat mLlcUpdate;
    private AppCompatImageView mAcivUserHeader;
    private AppCompatTextView mActvUsername;
    private AppCompatTextView mActvTime;
    private RelativeLayout mRlUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discussdetail;
    }

    @Override
    protected void initView() {
        mTbToolBar =  (Toolbar) findViewById(R.id.discussdetail_tb_toolbar);
        mActvChat = (AppCompatTextView) findViewById(R.id.discussdetail_actv_chat);
        mActvLike = (AppCompatTextView) findViewById(R.id.discussdetail_actv_like);
        mAcibMore = (AppCompatImageButton) findViewById(R.id.discussdetail_acib_more);
        mLlcUpdate = (LinearLayoutCompat) findViewById(R.id.discussdetail_llc_update);
        mAcivUserHeader = (AppCompatImageView) findViewById(R.id.discussdetail_aciv_userheader);
        mActvUsername = (AppCompatTextView) findViewById(R.id.discussdetail_actv_username);
        mActvTime = (AppCompatTextView) findViewById(R.id.discussdetail_actv_time);
        mRlUserInfo = (RelativeLayout) findViewById(R.id.discussdetail_rl_userinfo);
        mWvContent = (WebView) findViewById(R.id.discussdetail_wv_content);
        mActvReplyNum = (AppCompatTextView) findViewById(R.id.discussdetail_actv_replynum);
        mLlReply = (LinearLayout) findViewById(R.id.discussdetail_ll_reply);
    }

    @Override
    protected void initData() {
        //更新数据
        Intent intent = getIntent();
        // The item is used right away without a check, so every launch must put a ThreadPostItem
        // under "item".
        ThreadPostItem item = (ThreadPostItem) intent.getSerializableExtra("item");
        Utils.loadHtml(mWvContent, item.message);
        Glide.with(this).load(item.avatar).into(mAcivUserHeader);
        mActvUsername.setText(item.author);
        mActvTime.setText(item.dateline);
        String commentcount = item.commentcount;
        // A missing count shows as "0" both in the chat counter and in the reply header; support
        // gets the same default for the like counter.
        if (commentcount == null) {
            commentcount ="0";
        }
        mActvChat.setText(commentcount);
        mActvLike.setText(item.support ==null? "0":item.support);
        // For a count of "5" this builds "全部回复:共5条", with the count passed through
        // StringUtil.fromHtml and the whole line through Html.fromHtml.
        mActvReplyNum.setText(Html.fromHtml("全部回复:共" + StringUtil.fromHtml(commentcount) + "条"));
        //添加跟帖显示
        List<ThreadPostItem.CommentsEntity> comments = item.comments;
        if (comments != null) {
            for (ThreadPostItem.CommentsEntity comment : comments) {
                TextView textView = new TextView(this);
                // Each reply line gets 2 pixels of padding above and below.
                textView.setPadding(0, 2, 0, 2);
                Spanned text = null;
                // A comment whose author equals the post's author renders as just that name. Any
                // other renders as "author 回复 post author:" followed by the comment. The comment
                // text is parsed from HTML, flattened back to plain text by the concatenation, and
                // then the whole line is parsed as HTML again.
                if (comment.author.equals(item.author)) {
                    text = Html.fromHtml(StringUtil.fromHtml(comment.author));
                } else {
                    text = Html.fromHtml(StringUtil.fromHtml(comment.author) + " 回复 " + StringUtil.fromHtml(item.author) + ":" + Html.fromHtml(comment.comment));
                }
                textView.setText(text);
                mLlReply.addView(textView);
            }
        }
        //隐藏掉标题
        hideTitle(true);
    }

    @Nullable
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initListener() {
        // The navigation button finishes the activity.
        mTbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscussDetailActivity.this.finish();
            }
        });
    }
}
