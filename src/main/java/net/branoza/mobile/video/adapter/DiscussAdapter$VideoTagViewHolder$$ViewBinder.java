/*
 * Binds a VideoTagViewHolder's seven fields to views found by id in a source: a title container,
 * five text views for icon, subject, type, author and time, and a bottom divider. Required lookups
 * run in field order, and text views are cast to their declared type while the two plain View
 * fields are not. The returned InnerUnbinder keeps the holder and, on its one allowed unbind, sets
 * every one of these fields to null. Its unbind(T) can be overridden to clear more fields before
 * the reference is dropped.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class DiscussAdapter$VideoTagViewHolder$$ViewBinder<T extends DiscussAdapter.VideoTagViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tag_title_container, "field 'titleContainer'");
    target.titleContainer = view;
    view = finder.findRequiredView(source, R.id.tab_icon, "field 'tabIcon'");
    target.tabIcon = finder.castView(view, R.id.tab_icon, "field 'tabIcon'");
    view = finder.findRequiredView(source, R.id.tab_subject, "field 'tabSubject'");
    target.tabSubject = finder.castView(view, R.id.tab_subject, "field 'tabSubject'");
    view = finder.findRequiredView(source, R.id.tab_type, "field 'tabType'");
    target.tabType = finder.castView(view, R.id.tab_type, "field 'tabType'");
    view = finder.findRequiredView(source, R.id.tab_author, "field 'tabAuthor'");
    target.tabAuthor = finder.castView(view, R.id.tab_author, "field 'tabAuthor'");
    view = finder.findRequiredView(source, R.id.tab_time, "field 'tabTime'");
    target.tabTime = finder.castView(view, R.id.tab_time, "field 'tabTime'");
    // Uses the same divider id as the album header binder, since each lookup is scoped to its own
    // row's source view.
    view = finder.findRequiredView(source, R.id.tag_bottom_divider, "field 'tabBottomDivider'");
    target.tabBottomDivider = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DiscussAdapter.VideoTagViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeated unbind after the target reference was cleared.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields assigned in bind, so no stale view references remain on the
     * holder.
     */
    protected void unbind(T target) {
      target.titleContainer = null;
      target.tabIcon = null;
      target.tabSubject = null;
      target.tabType = null;
      target.tabAuthor = null;
      target.tabTime = null;
      target.tabBottomDivider = null;
    }
  }
}
