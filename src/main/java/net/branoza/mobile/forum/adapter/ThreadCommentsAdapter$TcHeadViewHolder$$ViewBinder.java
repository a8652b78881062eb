/*
 * Wires the seven views of the thread header row into a TcHeadViewHolder and later clears them.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. It then returns an InnerUnbinder that holds the same target. Calling unbind on that
 * object nulls every field bind set, so the holder no longer keeps the views.
 */
package net.branoza.mobile.forum.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class ThreadCommentsAdapter$TcHeadViewHolder$$ViewBinder<T extends ThreadCommentsAdapter.TcHeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created through a protected method, so a subclass can override
    // createUnbinder to return its own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with an error naming the field if the id is absent from the source,
    // so a layout lacking any of these seven views stops binding at that view.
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
    view = finder.findRequiredView(source, R.id.wv_comment_content, "field 'wvCommentContent'");
    target.wvCommentContent = finder.castView(view, R.id.wv_comment_content, "field 'wvCommentContent'");
    view = finder.findRequiredView(source, R.id.tv_total_account, "field 'tvTotalAccount'");
    target.tvTotalAccount = finder.castView(view, R.id.tv_total_account, "field 'tvTotalAccount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until the first unbind call, then drops it.
   */
  protected static class InnerUnbinder<T extends ThreadCommentsAdapter.TcHeadViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same seven fields that bind assigned; a field added to bind must also be cleared
     * here, or the holder keeps that view.
     */
    protected void unbind(T target) {
      target.ivCommentOwner = null;
      target.tvCommentOwnerName = null;
      target.tvCommentTime = null;
      target.tvCommentAccount = null;
      target.tvSupportAccount = null;
      target.wvCommentContent = null;
      target.tvTotalAccount = null;
    }
  }
}
