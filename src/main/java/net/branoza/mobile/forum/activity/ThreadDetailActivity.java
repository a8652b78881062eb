/*
 * Shows one forum thread as a paged list of posts, with pull-to-refresh, load-more and two ways to
 * reply. The screen is opened with a thread id and, optionally, a post id (sid). loadData requests
 * the page held in mPageIndex. Its subscriber passes the posts to the adapter, records the opening
 * post, title and forum id, and on a non-paging load scrolls to the post that matches sid. A floor
 * reply, or a tap on the bottom bar, opens ThreadReplyActivity for a result, and an OK result
 * reloads page 1. An inline comment swaps the bar for an EditText, posts through commentReply and
 * reloads page 1 two seconds after success. mCommentItem marks an inline comment in progress, and
 * closing the keyboard clears it.
 */
package net.branoza.mobile.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.forum.adapter.ThreadDetailAdapter;
import net.branoza.mobile.forum.domain.CommentReplyData;
import net.branoza.mobile.forum.domain.ThreadDetailData;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.forum.widget.SoftKeyboardStateHelper;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class ThreadDetailActivity extends BaseActivity {

    /**
     * Request code shared by both ThreadReplyActivity launches; onActivityResult reloads only for
     * this code.
     */
    private static final int _CODE_REQUEST_REPLY = 1;

    /**
     * Intent extra key for the post to scroll to. The thread id uses the literal key "threadId".
     */
    private static final String _SID = "_sid";

    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_msg_send)
    RelativeLayout rlMsgSend;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private ThreadDetailAdapter mAdapter;

    private String mThreadId;

    private String mSid;

    // 评论回复时使用
    private ThreadPostItem mCommentItem;

    /**
     * Forum id from the latest response, forwarded to ThreadReplyActivity.
     */
    private String mFid;

    /**
     * Handed to the adapter at construction. onNext clears it whenever page 1 is loaded.
     */
    private List<ThreadPostItem> mData = new ArrayList<>();

    /**
     * Next page to request. It is reset to 1 for a refresh or reload and advanced at the end of
     * each onNext.
     */
    private int mPageIndex = 1;

    /**
     * Set once, from the first response whose thread carries a subject, and reset when a new
     * intent arrives.
     */
    private String mTitle;

    private int mFocusIndex = 0;

    // 楼主ThreadPostItem用于楼主回复时的pid和tid
    private ThreadPostItem mPostItem;

    /**
     * Runs the delayed page-1 reload after a successful comment.
     */
    private Handler mHandler = new Handler();

    public static void start(Context context, NoticeMessageItem item, boolean newTask) {
        Intent intent = new Intent(context, ThreadDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
        if (newTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A notice opens the thread whose id is in item.firstid.
        intent.putExtra("threadId", item.firstid);
        context.startActivity(intent);
    }

    public static void start(Context activity, String threadId) {
        Intent intent = new Intent(activity, ThreadDetailActivity.class);
        intent.putExtra("threadId", threadId);
        activity.startActivity(intent);
    }

    public static void start(Context activity, String threadId, String sid) {
        Intent intent = new Intent(activity, ThreadDetailActivity.class);
        intent.putExtra("threadId", threadId);
        intent.putExtra(_SID, sid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_thread_detail;
    }

    @Override
    protected void initViewData() {
        mThreadId = getIntent().getStringExtra("threadId");
        mSid = getIntent().getStringExtra(_SID);
        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 with isLoadMore false makes onNext clear the old posts and scroll to the
                // focus post again.
                srlContent.setRefreshing(true);
                mPageIndex = 1;
                loadData(false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcyContent.setLayoutManager(layoutManager);
        mAdapter = new ThreadDetailAdapter(this, rcyContent, mData, true);
        rcyContent.setAdapter(mAdapter);
        rcyContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero dy means no vertical movement, so the keyboard stays open for
                // horizontal-only callbacks.
                if (dy != 0) {
                    Utils.closeSoftKeyboard(ThreadDetailActivity.this);
                }
            }
        });
        mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                loadData(true);
            }
        });
        mAdapter.setOnReplyClickListener(new ThreadDetailAdapter.OnReplyClickListener() {
            @Override public void onClick(ThreadPostItem item, int replyIndex) {
                // Both reply paths send a logged-out user to login first.
                if (!SpUtils.isLogging()) {
                    LoginActivity.start(ThreadDetailActivity.this);
                } else {
                    // replyIndex 0 opens the separate floor-reply screen. Any other value starts
                    // an inline comment on that post.
                    if (replyIndex == 0) {
                        // 盖楼回复
                        ThreadReplyActivity.startForResult(ThreadDetailActivity.this, item, mFid, _CODE_REQUEST_REPLY);
                    } else {
                        // 评论回复
                        tvContent.setVisibility(View.GONE);
                        etContent.setVisibility(View.VISIBLE);
                        // The stored post supplies tid and pid to sendCommentReply, and it stops
                        // the bottom bar from opening the floor-reply screen.
                        mCommentItem = item;
                        etContent.requestFocus();
                        Utils.openSoftKeyboard(etContent);
                    }
                }
            }
        });
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 楼主回复
                if (!SpUtils.isLogging()) {
                    LoginActivity.start(ThreadDetailActivity.this);
                } else {
                    // Replies to the opening post only when no inline comment is pending and a
                    // first page has set mPostItem.
                    if (mCommentItem == null && mPostItem != null) {
                        ThreadReplyActivity.startForResult(ThreadDetailActivity.this, mPostItem, mFid, _CODE_REQUEST_REPLY);
                    }
                }
            }
        });
        SoftKeyboardStateHelper stateHelper = new SoftKeyboardStateHelper(srlContent);
        stateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Closing the keyboard abandons the inline comment, so the send icon then only
                // closes the keyboard. The typed text stays in etContent.
                mCommentItem = null;
                tvContent.setVisibility(View.VISIBLE);
                etContent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the new thread's extras. The new thread
        // loads from page 1 and takes its own opening post, rates and title.
        setIntent(intent);
        mThreadId = getIntent().getStringExtra("threadId");
        mSid = getIntent().getStringExtra(_SID);
        mPageIndex = 1;
        mPostItem = null;
        mTitle = null;
        mAdapter.setRate(null);
        initData();
    }

    @Override
    protected void initData() {
        // With a blank thread id nothing is requested and no progress is shown. Otherwise the
        // subscriber dismisses the progress.
        if (!StringUtil.isBlank(mThreadId)) {
            Utils.showEmptyProgress(this);
            loadData(false);
        }
    }

    private void loadData(final boolean isLoadMore) {
        Subscriber<ThreadDetailData> subscriber = new Subscriber<ThreadDetailData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                srlContent.setRefreshing(false);
                Utils.toast(ThreadDetailActivity.this, e.getMessage());
            }

            @Override
            public void onNext(ThreadDetailData threadDetailData) {
                if (threadDetailData != null) {
                    // mPageIndex still holds the page that was requested here, because it is
                    // advanced only at the end of onNext.
                    if (mPageIndex == 1) {
                        // 下拉刷新清空已有的
                        mData.clear();
                    }
                    // The first response after a reset supplies the opening post. Its rates reach
                    // the adapter only when the list is non-empty.
                    if (mPostItem == null) {
                        mPostItem = threadDetailData.postlist.get(0);
                        if (mPostItem.ratelog != null && !mPostItem.ratelog.isEmpty()) {
                            mAdapter.setRate(mPostItem.ratelog);
                        }
                    }
                    if (StringUtil.isBlank(mTitle) && threadDetailData.thread != null) {
                        mTitle = threadDetailData.thread.subject;
                        mTitleView.setText(mTitle);
                    }
                    // 每次加载数据添加
                    mAdapter.setData(threadDetailData.postlist, threadDetailData.need_more, threadDetailData.thread);
                    mFid = threadDetailData.fid;
                    // Only initial loads and reloads scroll. A load-more keeps the user's
                    // position. For example, if sid matches the third post, the list scrolls to
                    // index 2.
                    if (!isLoadMore) {
                        mFocusIndex = getFocusIndex(threadDetailData.postlist);
                        rcyContent.smoothScrollToPosition(mFocusIndex);
                    }
                }
                // After page 1 arrives, the next load-more asks for page 2.
                mPageIndex++;
            }
        };
        // The request carries the common parameters plus the thread id and the page number as a
        // string.
        Map<String, String> map = Net.getCommonMap();
        map.put("id", mThreadId);
        map.put("page", mPageIndex + "");
        HttpMethods.getInstance().thread(map, subscriber);
    }

    /**
     * Returns the index of the first post whose pid equals the sid extra. It returns 0 when
     * nothing matches or no sid was passed, because equals(null) is false.
     */
    private int getFocusIndex(List<ThreadPostItem> threadPostItems) {
        int focusIndex = 0;
        for (int i = 0; i < threadPostItems.size(); i++) {
            if (threadPostItems.get(i).pid.equals(mSid)) {
                focusIndex = i;
                break;
            }
        }
        return focusIndex;
    }

    @Override protected String getTitleText() {
        // The title text starts empty. onNext writes the thread subject into mTitleView once it is
        // known.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "";
    }

    @OnClick(R.id.iv_send)
    void sendCommentReply() {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(ThreadDetailActivity.this);
        } else {
            // With no post chosen for a comment, the send icon only closes the keyboard.
            if (mCommentItem == null) {
                Utils.closeSoftKeyboard(this);
            } else {
                // The text is trimmed, so input that is only spaces gets the "enter content" toast
                // instead of a request.
                String message = etContent.getText().toString().trim();
                if (StringUtil.isBlank(message)) {
                    Utils.toast(ThreadDetailActivity.this, "请输入回复内容");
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
                            if (commentReplyData != null && commentReplyData.Message != null
                                    && !StringUtil.isBlank(commentReplyData.Message.messageval)) {
                                // Success is the value "comment_add_succeed", compared ignoring
                                // case. Any other non-blank value shows the server's messagestr,
                                // and a missing message shows a generic failure toast.
                                if (commentReplyData.Message.messageval.equalsIgnoreCase("comment_add_succeed")) {
                                    Utils.toast(ThreadDetailActivity.this, commentReplyData.Message.messagestr);
                                    etContent.setText("");
                                    // Clearing the post and restoring the bar returns the screen
                                    // to its idle state before the keyboard is closed.
                                    mCommentItem = null;
                                    tvContent.setVisibility(View.VISIBLE);
                                    etContent.setVisibility(View.GONE);
                                    Utils.closeSoftKeyboard(ThreadDetailActivity.this);
                                    // 延迟两秒后重新加载第一页
                                    mHandler.postDelayed(new Runnable() {
                                        @Override public void run() {
                                            mPageIndex = 1;
                                            loadData(false);
                                        }
                                    }, 2000);
                                } else {
                                    Utils.toast(ThreadDetailActivity.this, commentReplyData.Message.messagestr);
                                }
                            } else {
                                Utils.toast(ThreadDetailActivity.this, "回复失败");
                            }
                        }
                    };
                    Map<String, String> map = Net.getCommonMap();
                    // tid and pid are read now, so clearing mCommentItem later does not affect
                    // this request.
                    map.put("tid", mCommentItem.tid);
                    map.put("pid", mCommentItem.pid);
                    map.put("formhash", SpUtils.getFormhash());
                    map.put("message", message);
                    Utils.showEmptyProgress(this, false);
                    HttpMethods.getInstance().commentReply(map, subscriber);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reply leaves the list as it is. Only RESULT_OK with the reply request code
        // reloads page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case _CODE_REQUEST_REPLY:
                    // 回复后刷新页面
                    mPageIndex = 1;
                    loadData(false);
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        Log.d("dev_log","[onStop] pauseAllWebView");
        // Web views in the adapter are paused while the screen is not visible, before the base
        // class stops.
        mAdapter.pauseAllWebView();
        super.onStop();

    }
}
