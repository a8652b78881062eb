/*
 * Binds ReplyDialog's five views from a source and wires the send icon's click to sendReplyMsg.
 * bind fills each field in turn, stores the send icon view in the unbinder and sets a
 * DebouncingOnClickListener on it. unbind removes that listener through the stored view and clears
 * every field; a second call throws.
 */
package net.branoza.mobile.tab.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class ReplyDialog$$ViewBinder<T extends ReplyDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // Kept as a plain View, so no cast is needed.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'sendReplyMsg'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    // Held by the unbinder rather than read back from the dialog, so unbind still reaches the view
    // whose listener it must remove.
    unbinder.ivSendView = view;
    // The debouncing listener lets one click through and drops others that arrive before it
    // re-enables, so a quick double tap calls sendReplyMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReplyMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rl_msg_send, "field 'rlMsgSend'");
    target.rlMsgSend = finder.castView(view, R.id.rl_msg_send, "field 'rlMsgSend'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReplyDialog> implements Unbinder {
    private T target;

    View ivSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vLine = null;
      // Detaches the click listener so the released view no longer calls into the dialog.
      ivSendView.setOnClickListener(null);
      target.ivSend = null;
      target.etContent = null;
      target.tvContent = null;
      target.rlMsgSend = null;
    }
  }
}
