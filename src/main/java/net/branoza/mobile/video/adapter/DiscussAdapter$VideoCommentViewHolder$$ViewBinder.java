/*
 * Binds a VideoCommentViewHolder's avatar, name, time, content and title-container fields to views
 * found by id in a source, and returns an unbinder that nulls them again. Each typed field goes
 * through findRequiredView then castView with the same id and description. commentTitleContainer
 * stays a plain View and needs no cast. The returned InnerUnbinder keeps a reference to the holder
 * until its single allowed unbind call.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class DiscussAdapter$VideoCommentViewHolder$$ViewBinder<T extends DiscussAdapter.VideoCommentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Creation goes through this overridable factory, so a subclass can return an unbinder that
    // clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.author_avatar, "field 'authorAvatar'");
    target.authorAvatar = finder.castView(view, R.id.author_avatar, "field 'authorAvatar'");
    view = finder.findRequiredView(source, R.id.author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.comment_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.discuss_title_container, "field 'commentTitleContainer'");
    // The title container is only shown or hidden by the holder, so it is kept as a View.
    target.commentTitleContainer = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DiscussAdapter.VideoCommentViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder was already used; calling again is an error rather than
      // a no-op.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      // Dropping the reference lets the holder be released and marks the bindings as cleared.
      target = null;
    }

    protected void unbind(T target) {
      target.authorAvatar = null;
      target.authorName = null;
      target.commentTime = null;
      target.commentContent = null;
      target.commentTitleContainer = null;
    }
  }
}
