/*
 * Binds the reply bar's send icon, content text and container views to ScoreDetailActivity's
 * fields, and nulls those fields again when unbound. bind lets the superclass bind its views first
 * and returns the unbinder it gets back, cast to this class's InnerUnbinder. That unbinder's
 * unbind runs the superclass clearing before clearing these three fields.
 */
package net.branoza.mobile.tab.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class ScoreDetailActivity$$ViewBinder<T extends ScoreDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails on a missing id, using the quoted field text in its error, so the
    // layout must contain all three views.
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rl_msg_send, "field 'rlMsgSend'");
    target.rlMsgSend = finder.castView(view, R.id.rl_msg_send, "field 'rlMsgSend'");
    return unbinder;
  }

  /**
   * Supplies the nested unbinder type so unbinding also clears the fields bound here.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScoreDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Nulling the fields lets the views be collected after unbind.
      target.ivSend = null;
      target.tvContent = null;
      target.rlMsgSend = null;
    }
  }
}
