/*
 * Binds the title and value TextViews of a TextTextBelowView by id and clears them again. bind
 * fills both fields from the source and returns an InnerUnbinder that later sets them back to
 * null. The unbinder keeps the target until its first unbind, and any later call throws.
 */
package net.branoza.mobile.me.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class TextTextBelowView$$ViewBinder<T extends TextTextBelowView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can supply an unbinder that also clears its own extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TextTextBelowView> implements Unbinder {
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
      target.tvTitle = null;
      target.tvValue = null;
    }
  }
}
