/*
 * Looks up the name text view and content layout inside a PaddlesAdapter.PaddleViewHolder's item
 * view and stores them in the holder's fields. It returns an unbinder that nulls those same two
 * fields. The holder's constructor triggers bind through ButterKnife, and a second unbind throws.
 */
package net.branoza.mobile.forum.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class PaddlesAdapter$PaddleViewHolder$$ViewBinder<T extends PaddlesAdapter.PaddleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PaddlesAdapter$PaddleViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails fast with an exception that names the field. This happens when the id is
    // missing from the inflated row, or when the found view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PaddlesAdapter.PaddleViewHolder> implements Unbinder {
    /**
     * The binder has its own reference to the holder, dropped in unbind so it does not outlive the
     * binding.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which makes a repeated call an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvName = null;
      target.lyContent = null;
    }
  }
}
