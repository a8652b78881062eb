/*
 * Shows one post's comment thread, loads it page by page, and lets a logged-in user post a reply.
 * The screen can be opened from a notice message, from a thread id and post id pair, or from a
 * full post item. initViewData turns each of these into the mTid and mSid pair and sets up
 * refresh, paging and scrolling, and then initData or onNewIntent calls loadData. loadData sends
 * the ids and mPageIndex; its subscriber clears the list on page 1, adopts the post and the title
 * flag from the response when they are still missing, and passes the comments to the adapter. A
 * successful reply clears the input and reloads page 1 after a delay.
 */
package net.branoza.mobile.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.forum.adapter.ThreadCommentsAdapter;
import net.branoza.mobile.forum.domain.CommentData;
import net.branoza.mobile.forum.domain.CommentDataItem;
import net.branoza.mobile.forum.domain.CommentReplyData;
import net.branoza.mobile.forum.domain.PostItem;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class ThreadCommentActivity extends BaseActivity {

    /**
     * Extra keys: _ID carries the thread id, _SID the post id, and _MSG marks a launch from a
     * notice message.
     */
    private static final String _ID = "_id";
    private static final String _MSG = "_message";

    private static String _SID = "_sid";
    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_msg_send)
    RelativeLayout rlMsgSend;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;

    private ThreadCommentsAdapter mAdapter;
    private List<CommentDataItem> mData = new ArrayList<>();

    /**
     * Page to request next. It is reset to 1 by refresh, by a new intent and by a successful
     * reply, and increased by one after every onNext.
     */
    private int mPageIndex = 1;
    private String mTid;
    private String mMsg;//判断是否是消息回复
    private String mSid;
    private Handler mHandler = new Handler();
    private PostItem mPostItem;
    /**
     * Title flag taken from the response. In updateTitle, "1" selects the score detail target and
     * any other non-blank value selects the thread detail.
     */
    private String isTab;

    //消息中心
    public static void start(Context aty, NoticeMessageItem msgItem, boolean isNew) {
        Intent intent = new Intent(aty, ThreadCommentActivity.class);
        // When isNew is set, the intent gets FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // an activity is started from a non-activity context.
        if (isNew) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Without both ids nothing is started, and the intent built above is dropped.
        if (StringUtil.isBlank(msgItem.firstid) || StringUtil.isBlank(msgItem.secondid)) {
            return;
        }
        intent.putExtra(_ID, msgItem.firstid);
        intent.putExtra(_SID, msgItem.secondid);
        // This marker makes loadData add message=1 to every request.
        intent.putExtra(_MSG, "1");
        aty.startActivity(intent);
    }

    public static void start(Context aty, String tid, String sid) {
        Intent intent = new Intent(aty, ThreadCommentActivity.class);
        intent.putExtra(_ID, tid);
        intent.putExtra(_SID, sid);
        aty.startActivity(intent);
    }

    public static void start(Context aty, ThreadPostItem threadPostItem) {
        Intent intent = new Intent(aty, ThreadCommentActivity.class);
        // The whole post item is passed as a serializable extra. initViewData takes tid and pid
        // from it, and the adapter receives it as the post straight away.
        intent.putExtra("ThreadPostItem", threadPostItem);

        aty.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thread_comment;
    }

    @Override
    protected String getTitleText() {
        mTitleViewContainer.setVisibility(View.VISIBLE);
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "评论详情";
    }


    @Override
    protected void initViewData() {
        mPostItem = (ThreadPostItem) getIntent().getSerializableExtra("ThreadPostItem");
        mTid = getIntent().getStringExtra(_ID);
        mSid = getIntent().getStringExtra(_SID);

        // A post item takes precedence over the string extras, so its tid and pid are used when
        // both are present.
        if (mPostItem != null) {
            mTid = mPostItem.tid;
            mSid = mPostItem.pid;
        }
        mMsg = getIntent().getStringExtra(_MSG);
        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so onNext clears the old comments before adding
                // new ones. The indicator is turned off in onCompleted or onError.
                srlContent.setRefreshing(true);
                mPageIndex = 1;
                loadData();
            }
        });
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        // mPostItem is null for the message and id launches. In those cases the adapter gets the
        // post later through setCommentPostItem, once a response carries it.
        mAdapter = new ThreadCommentsAdapter(rcyContent, mPostItem, mData);
        rcyContent.setAdapter(mAdapter);
        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        rcyContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll hides the soft keyboard, so scrolling the list while typing
                // a reply closes the input method.
                if (dy != 0) {
                    Utils.closeSoftKeyboard(ThreadCommentActivity.this);
                }
            }
        });
    }

    /**
     * Re-reads the ids and the message marker from the new intent and loads the new post from
     * page 1, which takes its header from the response. isTab keeps its earlier value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mTid = getIntent().getStringExtra(_ID);
        mSid = getIntent().getStringExtra(_SID);
        mMsg = getIntent().getStringExtra(_MSG);
        mPageIndex = 1;
        mPostItem = null;
        initData();
    }

    @Override
    protected void initData() {

        // Without both ids no request is sent and the list stays as it is.
        if (StringUtil.isBlank(mTid) || StringUtil.isBlank(mSid)) {
            Logger.e("mTid || pid is null");
            return;
        }
        loadData();
    }

    private void loadData() {
        Subscriber<CommentData> subscriber = new Subscriber<CommentData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
                Utils.toast(ThreadCommentActivity.this, e.getMessage());
            }

            @Override
            public void onNext(CommentData commentDatas) {
                if (commentDatas != null) {
                    // Page 1 replaces the list rather than extending it, on first load as well as
                    // on refresh and on the reload after a reply.
                    if (mPageIndex == 1) {
                        mData.clear();
                    }
                    // Only the first post seen is kept. onNewIntent resets mPostItem to null so
                    // that a new thread can supply its own.
                    if (mPostItem == null && commentDatas.post != null) {
                        mPostItem = commentDatas.post;
                        mAdapter.setCommentPostItem(mPostItem);
                    }

                    // istab is read once, so the title button is added only once, and only when
                    // the response carries it.
                    if (StringUtil.isBlank(isTab) && !StringUtil.isBlank(commentDatas.istab)) {
                        isTab = commentDatas.istab;
                        updateTitle();
                    }

                    mAdapter.setData(commentDatas.comments, commentDatas.need_more);
                }

                // Increased even when the response is null, so the next request asks for the
                // following page either way.
                mPageIndex++;
            }
        };
        Map<String, String> map = Net.getCommonMap();
        map.put("tid", mTid);
        map.put("pid", mSid);
        // Any non-blank marker adds message=1; the value carried in the extra itself is not passed
        // on.
        if (!StringUtil.isBlank(mMsg)) {
            map.put("message", "1");
        }
        map.put("page", "" + mPageIndex);
        // The progress is dismissed in onCompleted and onError, which also stop the refresh
        // indicator.
        Utils.showEmptyProgress(this);
        HttpMethods.getInstance().postComment(map, subscriber);

    }

    private void updateTitle() {
        TextView tv = new TextView(this);
        // A value of "1" gives one label and, on click, opens ScoreDetailActivity for the post's
        // tid. Any other value gives the other label and opens ThreadDetailActivity. Either way
        // this screen finishes after launching.
        if (isTab.equalsIgnoreCase("1")) {
            tv.setText("原谱");
        } else {
            tv.setText("原帖");
        }
        // In Android's ARGB form this is white at about two-thirds opacity (0xaa is 170 of 255).
        tv.setTextColor(Color.parseColor("#aaffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv.setPadding(Utils.dip2px(this, 20), 0, Utils.dip2px(this, 20), 0);
        tv.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The label is aligned to the right of the title container and its bottom edge is aligned
        // with the title view's, so it sits on the same row as the title.
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, mTitleView.getId());
        mTitleViewContainer.addView(tv, lp);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTab.equalsIgnoreCase("1")) {
                    ScoreDetailActivity.start(ThreadCommentActivity.this, mPostItem.tid, "");
                } else {
                    ThreadDetailActivity.start(ThreadCommentActivity.this, mPostItem.tid);
                }

                finish();
            }
        });
    }

    /**
     * 评论接口、
     */
    @OnClick(R.id.iv_send)
    void sendCommentReply() {
        // A user who is not logged in is sent to the login screen, and the typed message stays in
        // the input.
        if (!SpUtils.isLogging()) {
            LoginActivity.start(this);
        } else {
            if (StringUtil.isBlank(mTid) || StringUtil.isBlank(mSid)) {
                Utils.closeSoftKeyboard(this);
                return;
            }
            // The text is trimmed first, so input of only spaces counts as blank and shows the
            // prompt instead of being sent.
            String message = etContent.getText().toString().trim();
            if (StringUtil.isBlank(message)) {
                Utils.toast(this, "请输入回复内容");
            } else {
                Subscriber<CommentReplyData> subscriber = new Subscriber<CommentReplyData>() {
                    @Override
                    public void onCompleted() {
                        Utils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissProgress();
                    }

                    @Override
                    public void onNext(CommentReplyData commentReplyData) {
                        if (commentReplyData != null && commentReplyData.Message != null && !StringUtil.isBlank(commentReplyData.Message.messageval)) {
                            // Only a messageval of "comment_add_succeed" counts as success. Any
                            // other value shows the server's messagestr, and a missing Message or
                            // messageval shows a fixed failure toast.
                            if (commentReplyData.Message.messageval.equalsIgnoreCase("comment_add_succeed")) {
                                Utils.toast(ThreadCommentActivity.this, commentReplyData.Message.messagestr);
                                etContent.setText("");
                                Utils.closeSoftKeyboard(ThreadCommentActivity.this);
                                // The reload runs on the main thread through mHandler 1000 ms
                                // later and starts again from page 1, so the list is rebuilt from
                                // a fresh first page.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPageIndex = 1;
                                        loadData();
                                    }
                                }, 1000);
                            } else {
                                Utils.toast(ThreadCommentActivity.this, commentReplyData.Message.messagestr);
                            }
                        } else {
                            Utils.toast(ThreadCommentActivity.this, "回复失败");
                        }
                    }
                };
                Map<String, String> map = Net.getCommonMap();
                map.put("tid", mTid);
                map.put("pid", mSid);
                // The formhash is read from SpUtils at send time and goes with the tid, pid and
                // message.
                map.put("formhash", SpUtils.getFormhash());
                map.put("message", message);
                Utils.showEmptyProgress(this, false);
                HttpMethods.getInstance().commentReply(map, subscriber);
            }
        }

    }
}
