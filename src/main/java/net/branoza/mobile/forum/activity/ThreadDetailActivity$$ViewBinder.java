/*
 * Binds the thread-detail screen's views to the activity's fields once the base binder has bound
 * its own, and routes taps on the send icon to sendCommentReply. bind looks up each view by id and
 * casts it to the field's type. It returns the unbinder from the parent, which also keeps the send
 * view. unbind works in reverse: the base class clears its part first, then the send listener is
 * removed and every field bound here is set to null.
 */
package net.branoza.mobile.forum.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class ThreadDetailActivity$$ViewBinder<T extends ThreadDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast expects super.bind to return an InnerUnbinder, which createUnbinder below supplies
    // for this screen.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rcy_content, "field 'rcyContent'");
    target.rcyContent = finder.castView(view, R.id.rcy_content, "field 'rcyContent'");
    view = finder.findRequiredView(source, R.id.srl_content, "field 'srlContent'");
    target.srlContent = finder.castView(view, R.id.srl_content, "field 'srlContent'");
    // The description names both the field and the click method, so a failed lookup reports every
    // use of the id.
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'sendCommentReply'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    // Kept on the unbinder so unbind can still reach the view after target.ivSend has been set to
    // null.
    unbinder.ivSendView = view;
    // The debouncing listener keeps rapid repeated taps from sending the same comment more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCommentReply();
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rl_msg_send, "field 'rlMsgSend'");
    target.rlMsgSend = finder.castView(view, R.id.rl_msg_send, "field 'rlMsgSend'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ThreadDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View ivSendView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.rcyContent = null;
      target.srlContent = null;
      // Removing the listener drops the anonymous class, which holds the target activity.
      ivSendView.setOnClickListener(null);
      target.ivSend = null;
      target.etContent = null;
      target.rlMsgSend = null;
      target.tvContent = null;

    }
  }
}
