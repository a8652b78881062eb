/*
 * Looks up the reply view's text field, send icon and send container by id in the given source,
 * stores them in the target's fields, and routes clicks on the send icon to the target's
 * sendCommentReply. The returned unbinder holds the target and the send view until unbind, which
 * detaches that click listener and clears the three fields.
 */
package net.branoza.mobile.video.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoCommentReplyView$$ViewBinder<T extends VideoCommentReplyView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    VideoCommentReplyView$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView demands that the id exist; the text names the field and method that need
    // it, for the error raised when it is missing.
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'sendCommentReply'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    // The view is kept on the unbinder because unbinding must clear this listener and the target
    // field is nulled at that point.
    unbinder.sendView = view;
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
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoCommentReplyView> implements Unbinder {
    private T target;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so any second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      sendView.setOnClickListener(null);
      target.ivSend = null;
      target.etContent = null;
      target.rlMsgSend = null;
    }
  }
}
