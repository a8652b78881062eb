/*
 * Wires the eight views of CommentView's inflated layout to its fields. bind finds each required
 * id in the source, casts the view to the field's type and stores it on the target. No listeners
 * are attached, so the returned InnerUnbinder only has to null those fields. It refuses to run a
 * second time.
 */
package net.branoza.mobile.forum.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class CommentView$$ViewBinder<T extends CommentView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not of the field's type; the quoted string names the field in that error message.
    view = finder.findRequiredView(source, R.id.iv_comment_owner, "field 'ivCommentOwner'");
    target.ivCommentOwner = finder.castView(view, R.id.iv_comment_owner, "field 'ivCommentOwner'");
    view = finder.findRequiredView(source, R.id.tv_comment_owner_name, "field 'tvCommentOwnerName'");
    target.tvCommentOwnerName = finder.castView(view, R.id.tv_comment_owner_name, "field 'tvCommentOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.tv_comment_account, "field 'tvCommentAccount'");
    target.tvCommentAccount = finder.castView(view, R.id.tv_comment_account, "field 'tvCommentAccount'");
    view = finder.findRequiredView(source, R.id.tv_support_account, "field 'tvSupportAccount'");
    target.tvSupportAccount = finder.castView(view, R.id.tv_support_account, "field 'tvSupportAccount'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.wv_comment_content, "field 'wvCommentContent'");
    target.wvCommentContent = finder.castView(view, R.id.wv_comment_content, "field 'wvCommentContent'");
    view = finder.findRequiredView(source, R.id.ly_re_comment, "field 'lyReComment'");
    target.lyReComment = finder.castView(view, R.id.ly_re_comment, "field 'lyReComment'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass of this binder can return its own InnerUnbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommentView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, and that is how a repeated call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivCommentOwner = null;
      target.tvCommentOwnerName = null;
      target.tvCommentTime = null;
      target.tvCommentAccount = null;
      target.tvSupportAccount = null;
      target.tvMore = null;
      target.wvCommentContent = null;
      target.lyReComment = null;
    }
  }
}
