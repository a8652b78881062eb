/*
 * Finds the photo and delete image views in a source view by id and stores them on a
 * PhotoChooseView target. It returns an unbinder that holds that target until unbind runs, then
 * sets both fields back to null. The unbinder drops its own target reference after the first
 * unbind, so calling unbind a second time throws IllegalStateException.
 */
package net.branoza.mobile.forum.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class PhotoChooseView$$ViewBinder<T extends PhotoChooseView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before lookup; if a required view is missing, the lookup fails
    // before the unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoChooseView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.photo = null;
      target.delete = null;
    }
  }
}
