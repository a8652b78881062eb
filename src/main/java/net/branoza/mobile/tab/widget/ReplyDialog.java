/*
 * A bottom dialog for typing and sending a reply. The constructor sets the layout, binds the views
 * and shows the edit field in place of the text view. It sizes the window to the screen width and
 * a 50 dp height at the bottom, then opens the keyboard 300 ms later. Tapping the send icon runs
 * sendReplyMsg: a user who is not logged in is sent to login, blank input gets a toast, and any
 * other input goes to the listener as trimmed text.
 */
package net.branoza.mobile.tab.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.branoza.mobile.R;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

public class ReplyDialog extends Dialog {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_msg_send)
    RelativeLayout rlMsgSend;

    /**
     * Created in the constructor, so its Runnables run on the thread that built the dialog.
     */
    private Handler mHandler;
    private OnReplySendClickListener mOnReplySendClickListener;

    public ReplyDialog(Context context) {
        super(context, R.style.ReplyDialog);
        setContentView(R.layout.view_reply_bottom);
        // Must follow setContentView, because binding looks the views up in the dialog's content,
        // and the next lines use them.
        ButterKnife.bind(this);

        mHandler = new Handler();

        tvContent.setVisibility(View.GONE);
        etContent.setVisibility(View.VISIBLE);
        etContent.requestFocus();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = Utils.screen_width;
        // 50 dp converted to pixels for the window height.
        lp.height = Utils.dip2px(getContext(), 50);
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        // The keyboard request is queued rather than run now, and it stays queued even if the
        // dialog is dismissed within the 300 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.openSoftKeyboard(etContent);
            }
        }, 300);
    }

    @OnClick(R.id.iv_send)
    void sendReplyMsg() {
        if (!SpUtils.isLogging()){
            LoginActivity.start(getContext());
        }else {
            // The text is trimmed first, so input made only of spaces counts as blank.
            if (StringUtil.isBlank(etContent.getText().toString().trim())){
                Utils.toast(getContext(), "请输入回复内容");
            } else {
                if (mOnReplySendClickListener != null){
                    // The dialog neither clears the field nor dismisses itself; the listener
                    // receives the trimmed text and decides what follows.
                    mOnReplySendClickListener.onSend(etContent.getText().toString().trim());
                }
            }
        }
    }

    /**
     * Implemented by the caller to receive the reply text.
     */
    public interface OnReplySendClickListener{
        void onSend(String content);
    }

    public void setOnReplySendClickListener(OnReplySendClickListener onReplySendClickListener){
        mOnReplySendClickListener = onReplySendClickListener;
    }
}
