/*
 * Shows one private conversation with another user, identified by the touid extra, loading its
 * history page by page and sending new messages. The static start methods build the launch intent,
 * and the friend-list variant marks an unread item as read first. initViewData sends users who are
 * not logged in to login; otherwise it reads touid and sets up a MessageDetailAdapter over mDatas
 * whose load-more callback calls loadData. initData then loads the first page. onNewIntent
 * switches to another conversation by resetting the page and list, and sendMessage appends a sent
 * message locally on success.
 */
package net.branoza.mobile.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.home.adapter.MessageDetailAdapter;
import net.branoza.mobile.home.domain.FriendMessageItem;
import net.branoza.mobile.home.domain.MessageDetailData;
import net.branoza.mobile.home.domain.MessageDetailItem;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.home.domain.SendMessageData;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.service.JtsBackService;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class FriendMessageDetailActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.rl_msg_send)
    RelativeLayout rlMsgSend;
    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    /**
     * Extra key used by every start method and read back in initViewData and onNewIntent.
     */
    private static String _touid = "_touid";
    private String mTouid;

    /**
     * Starts at 0 and advances once per successful response. onNewIntent resets it.
     */
    public int mPageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_message_detail;
    }

    private MessageDetailAdapter mAdapter;

    public static void start(Context context, NoticeMessageItem item, boolean shortcuts) {
        Intent starter = new Intent(context, FriendMessageDetailActivity.class);
        if (shortcuts) {
            // NEW_TASK lets the activity be started from a context that is not an activity, such
            // as a shortcut launch.
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(_touid, item.firstid);
        context.startActivity(starter);
    }

    private static void start(Context context, String touid) {
        Intent starter = new Intent(context, FriendMessageDetailActivity.class);
        starter.putExtra(_touid, touid);
        context.startActivity(starter);
    }

    //啟動從好友列表跳轉過來
    public static void start(Context context, FriendMessageItem item) {
        // A null item or blank touid opens nothing.
        if (item == null || StringUtil.isBlank(item.touid)) {
            return;
        }
        // An isnew value of "1" triggers a read mark before the screen opens; isnew must not be
        // null, since equals is called on it.
        if (item.isnew.equals("1")) {
            JtsBackService.messageMarkedRead(context, item.pmid);
        }
        start(context, item.touid);
    }


    @Override
    protected String getTitleText() {

        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "聊天详情";
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // When the user is not logged in, mTouid and mAdapter stay unset and no load-more listener
        // is attached.
        if (!SpUtils.isLogging()) {
            LoginActivity.start(this);
        } else {
            mTouid = getIntent().getStringExtra(_touid);
            rcyContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter shares mDatas, so sendMessage's adds and onNewIntent's clear appear once
            // notifyDataSetChanged runs.
            mAdapter = new MessageDetailAdapter(rcyContent, mDatas);
            rcyContent.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new OnRvLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadData();
                }
            });
        }

    }

    @Override
    protected void initData() {
        if (!StringUtil.isBlank(mTouid)) {
            Utils.showEmptyProgress(this, false);
            loadData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mTouid = getIntent().getStringExtra(_touid);
        // The new conversation loads from its first page into an empty list.
        mPageIndex = 0;
        mDatas.clear();
        // This uses mAdapter, which exists only if initViewData took the logged-in branch.
        mAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * Field initializers run at construction, so this list exists before initViewData hands it to
     * the adapter, even though it is declared here.
     */
    private List<MessageDetailItem> mDatas = new ArrayList<>();

    private void loadData() {
        Subscriber<MessageDetailData> subscriber = new Subscriber<MessageDetailData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
            }

            @Override
            public void onNext(MessageDetailData data) {
                // Example: the first response answers page 0 and moves mPageIndex to 1, so the
                // next load-more asks for page 1. An error leaves the index unchanged, so the same
                // page is requested again.
                mPageIndex++;
                mAdapter.setData(data.pms, data.need_more);
            }
        };
        Map<String, String> commonMap = Net.getCommonMap();
        commonMap.put("touid", mTouid);
        // The page is sent as a decimal string built from the current index.
        commonMap.put("page", mPageIndex + "");
        HttpMethods.getInstance().messgeDetail(commonMap, subscriber);

    }

    @OnClick(R.id.iv_send)
    void sendMessage() {
        final String message = etContent.getText().toString().trim();

        // Input is trimmed first, so whitespace-only text sends nothing.
        if (StringUtil.isBlank(message)) {
            return;
        }
        ApiAbstractSubscriber<SendMessageData> subscriber = new ApiAbstractSubscriber<SendMessageData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(SendMessageData data) {
                // A reply without a message value counts as a failure and shows a fixed failure
                // toast instead of the server text.
                if (data.Message == null || StringUtil.isBlank(data.Message.messageval)) {
                    Utils.toast(FriendMessageDetailActivity.this, "发送失败");
                    return;
                }
                // Only do_success appends the text locally; the server's messagestr is toasted for
                // success and for any other outcome.
                if ("do_success".equals(data.Message.messageval)) {
                    //set to list and notify
                    MessageDetailItem item = new MessageDetailItem();
                    item.message = message;
                    item.msgfromid_avatar = SpUtils.getUserAvatar();
                    item.msgfromid = SpUtils.getUid();
                    mDatas.add(item);
                    mAdapter.notifyDataSetChanged();
                    etContent.setText("");
                    //bottom
                    rcyContent.scrollToPosition(mDatas.size() - 1);
                }
                Utils.toast(FriendMessageDetailActivity.this, data.Message.messagestr);
            }
        };
        Map<String, String> commonMap = Net.getCommonMap();
        commonMap.put("touid", mTouid);
        // request_id is taken from System.nanoTime at the moment of sending.
        commonMap.put("request_id", System.nanoTime() + "");
        commonMap.put("message", message);
        commonMap.put("formhash", SpUtils.getFormhash());
        Utils.showEmptyProgress(this, false);
        HttpMethods.getInstance().sendMessage(commonMap, subscriber);
    }

    @OnClick(R.id.iv_icon)
    void startEmo() {
        showEmoticonKeyBoard();
    }

    public void showEmoticonKeyBoard() {
    }

}
