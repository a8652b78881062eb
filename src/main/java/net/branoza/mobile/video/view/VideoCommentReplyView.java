/*
 * Text-entry bar that posts a reply to one comment on a video or an album. initComment must run
 * first to set the comment id, type and listener; until an id is set, send only closes the
 * keyboard. Tapping send checks login, the id and the text, shows a progress dialog, then calls
 * one of two request methods chosen by the type. The subscriber closes the progress when the
 * request ends or fails; on a success message it clears and hides the input and calls the
 * listener.
 */
package net.branoza.mobile.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.domain.CommentReplyData;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class VideoCommentReplyView extends LinearLayout {

    /**
     * Null or empty makes send close the keyboard and stop before any request.
     */
    String mCommentItemId;
    /**
     * Defaults to 0 until set; any value other than TYPE_VIDEO, including 0, takes the album
     * request.
     */
    int mType;
    public static int TYPE_VIDEO = 1;
    public static int TYPE_ALBUM = 2;
    CommentReplyViewistener mListener;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.rl_msg_send)
    RelativeLayout rlMsgSend;

    public VideoCommentReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, since binding looks up the inflated child views by
        // id.
        LayoutInflater.from(context).inflate(R.layout.view_comment_reply, this);
        ButterKnife.bind(this);
    }

    /**
     * Stores the target comment, its type and the success callback; call this before the user can
     * send.
     */
    public void initComment(String commentItemId, int type, CommentReplyViewistener listener) {
        mCommentItemId = commentItemId;
        mType = type;
        mListener = listener;
    }

    @OnClick(R.id.iv_send)
    void sendCommentReply() {
        // Login is checked first, so a logged-out user goes to login even when the text is empty.
        if (!SpUtils.isLogging()) {
            LoginActivity.start(getContext());
            return;
        }
        if (TextUtils.isEmpty(mCommentItemId)) {
            Utils.closeSoftKeyboard(getContext());
            return;
        }
        // Trimmed, so "  hi " is sent as "hi"; text of only spaces is caught as blank below.
        String content = etContent.getText().toString().trim();
        if (StringUtil.isBlank(content)) {
            Utils.toast(getContext(), "请输入回复内容");
            return;
        }
        // The progress is dismissed on both completion and error, so the one shown before the
        // request always closes; an error also says why.
        Subscriber<CommentReplyData> subscriber = new ApiAbstractSubscriber<CommentReplyData>() {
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
            public void onNext(CommentReplyData reponse) {
                // A null response, no Message, or a blank messageval all fall through to the
                // generic failure toast.
                if (reponse != null && reponse.Message != null && !StringUtil.isBlank(reponse.Message.messageval)) {
                    // Only "comment_add_succeed" (case ignored) clears and hides the input and
                    // notifies the listener. Any other server message is only toasted.
                    if (reponse.Message.messageval.equalsIgnoreCase("comment_add_succeed")) {
                        Utils.toast(getContext(), reponse.Message.messagestr);
                        etContent.setText("");
                        // Hidden after a successful reply; nothing in this class makes it visible
                        // again.
                        etContent.setVisibility(GONE);
                        Utils.closeSoftKeyboard(getContext());
                        if (mListener != null) {
                            mListener.onComplete();
                        }
                    } else {
                        Utils.toast(getContext(), reponse.Message.messagestr);
                    }
                } else {
                    Utils.toast(getContext(), "回复失败");
                }
            }

        };
        // Starts from the shared parameter map, then adds the comment id, the stored formhash and
        // the reply text.
        Map<String, String> params = Net.getCommonMap();
        params.put("id", mCommentItemId);
        params.put("formhash", SpUtils.getFormhash());
        params.put("message", content);
        // Shown only after every check has passed, so the early returns never leave a progress
        // dialog open.
        Utils.showEmptyProgress(getContext(), false);
        if(mType == TYPE_VIDEO){
            HttpMethods.getInstance().vidoeCommentReply(params, subscriber);
        }else{
            HttpMethods.getInstance().vidoeAlbumCommentReply(params, subscriber);
        }
    }


    /**
     * Invoked only after the server confirms the reply was added.
     */
    public interface CommentReplyViewistener {
        void onComplete();
    }
}
