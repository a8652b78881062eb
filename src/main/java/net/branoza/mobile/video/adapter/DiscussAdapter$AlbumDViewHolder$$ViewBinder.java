/*
 * Binds an AlbumDViewHolder's five view fields to the views with matching ids inside a source, and
 * returns an unbinder that later sets those same fields back to null. bind looks each id up
 * through the Finder and casts only where the field has a narrower type than View. The
 * InnerUnbinder holds the holder until it is unbound, so clearing can happen once.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class DiscussAdapter$AlbumDViewHolder$$ViewBinder<T extends DiscussAdapter.AlbumDViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and captures the holder, so the fields it clears
    // match the ones assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so the error for a missing id says which binding
    // failed.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.content_desc, "field 'contentDesc'");
    target.contentDesc = finder.castView(view, R.id.content_desc, "field 'contentDesc'");
    view = finder.findRequiredView(source, R.id.item, "field 'itemRoot'");
    // itemRoot and divider are declared as plain View, so the found view is assigned without a
    // cast.
    target.itemRoot = view;
    view = finder.findRequiredView(source, R.id.tag_bottom_divider, "field 'divider'");
    target.divider = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DiscussAdapter.AlbumDViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of clearing
      // nothing silently.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.userIcon = null;
      target.userName = null;
      target.contentDesc = null;
      target.itemRoot = null;
      target.divider = null;
    }
  }
}
