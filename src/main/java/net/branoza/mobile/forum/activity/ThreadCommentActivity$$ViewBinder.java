/*
 * Binds the comment screen's views onto its activity after the base binder's shared views: the
 * list, divider, send button, input field, send bar and swipe-to-refresh container. Each is looked
 * up as a required view. A click on the send button calls the activity's sendCommentReply.
 * Unbinding clears the button's listener and nulls every bound field after the base unbind.
 */
package net.branoza.mobile.forum.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class ThreadCommentActivity$$ViewBinder<T extends ThreadCommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder is overridden below to return this class's
    // InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rcy_content, "field 'rcyContent'");
    target.rcyContent = finder.castView(view, R.id.rcy_content, "field 'rcyContent'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'sendCommentReply'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    // The view is kept on the unbinder so that unbind can detach the click listener. That listener
    // captures the target, so without this the view would keep a reference to the activity.
    unbinder.ivSendView = view;
    // Uses a debouncing listener, so rapid repeated taps on send are not each delivered as a
    // separate sendCommentReply call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCommentReply();
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rl_msg_send, "field 'rlMsgSend'");
    target.rlMsgSend = finder.castView(view, R.id.rl_msg_send, "field 'rlMsgSend'");
    view = finder.findRequiredView(source, R.id.srl_content, "field 'srlContent'");
    target.srlContent = finder.castView(view, R.id.srl_content, "field 'srlContent'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ThreadCommentActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View ivSendView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.rcyContent = null;
      target.vLine = null;
      ivSendView.setOnClickListener(null);
      target.ivSend = null;
      target.etContent = null;
      target.rlMsgSend = null;
      target.srlContent = null;
    }
  }
}
