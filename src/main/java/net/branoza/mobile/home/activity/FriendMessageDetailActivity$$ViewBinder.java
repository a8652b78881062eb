/*
 * Extends the base activity binder to bind the chat screen's send button, send bar, message list,
 * emoticon icon and text input onto a FriendMessageDetailActivity. bind first lets
 * BaseActivity$$ViewBinder bind the shared views, then casts the returned unbinder to this file's
 * InnerUnbinder. That cast relies on the overridden createUnbinder having built that subclass. The
 * send and emoticon views are kept on the unbinder so that unbind can clear their listeners after
 * the base bindings are cleared.
 */
package net.branoza.mobile.home.activity;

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

public class FriendMessageDetailActivity$$ViewBinder<T extends FriendMessageDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Base bindings are made first, so the base fields are set before this screen's views are
    // looked up.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'sendMessage'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    unbinder.view2131231062 = view;
    // Taps on the send icon call sendMessage, with rapid repeat taps ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg_send, "field 'rlMsgSend'");
    target.rlMsgSend = finder.castView(view, R.id.rl_msg_send, "field 'rlMsgSend'");
    view = finder.findRequiredView(source, R.id.rcy_content, "field 'rcyContent'");
    target.rcyContent = finder.castView(view, R.id.rcy_content, "field 'rcyContent'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'startEmo'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    unbinder.view2131231052 = view;
    // The emoticon icon gets its own debounced listener, which is stored above so unbind can
    // remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEmo();
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FriendMessageDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131231062;

    View view2131231052;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(final T target) {
      // The base class clears its bindings first, then this screen's two listeners are removed and
      // its five fields are nulled.
      super.unbind(target);
      view2131231062.setOnClickListener(null);
      target.ivSend = null;
      target.rlMsgSend = null;
      target.rcyContent = null;
      view2131231052.setOnClickListener(null);
      target.ivIcon = null;
      target.etContent = null;
    }
  }
}
