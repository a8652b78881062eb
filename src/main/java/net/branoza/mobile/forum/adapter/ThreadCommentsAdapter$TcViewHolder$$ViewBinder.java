/*
 * Binds the four views of a comment row (avatar, author name, time and text) into a TcViewHolder
 * and returns an unbinder that clears them. Each view is found by id in the source and cast to its
 * field's type. The unbinder keeps the target only until its first unbind call.
 */
package net.branoza.mobile.forum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class ThreadCommentsAdapter$TcViewHolder$$ViewBinder<T extends ThreadCommentsAdapter.TcViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or a view of the wrong type throws here, with the field name in the message.
    view = finder.findRequiredView(source, R.id.iv_comment_owner, "field 'ivCommentOwner'");
    target.ivCommentOwner = finder.castView(view, R.id.iv_comment_owner, "field 'ivCommentOwner'");
    view = finder.findRequiredView(source, R.id.tv_comment_owner_name, "field 'tvCommentOwnerName'");
    target.tvCommentOwnerName = finder.castView(view, R.id.tv_comment_owner_name, "field 'tvCommentOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
    target.tvCommentContent = finder.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Protected and created through createUnbinder, so a subclass can extend what unbinding clears.
   */
  protected static class InnerUnbinder<T extends ThreadCommentsAdapter.TcViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, since the first one set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields assigned in bind, so the holder no longer keeps those views.
     */
    protected void unbind(T target) {
      target.ivCommentOwner = null;
      target.tvCommentOwnerName = null;
      target.tvCommentTime = null;
      target.tvCommentContent = null;
    }
  }
}
