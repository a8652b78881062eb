/*
 * Binds HomeAdapter.TabViewHolder's tabContainer to the tab_container view found in source and
 * hands back an InnerUnbinder for the holder. The unbinder nulls tabContainer on its first unbind
 * and refuses any later one.
 */
package net.branoza.mobile.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class HomeAdapter$TabViewHolder$$ViewBinder<T extends HomeAdapter.TabViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tab_container, "field 'tabContainer'");
    target.tabContainer = finder.castView(view, R.id.tab_container, "field 'tabContainer'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder that clears more
   * fields by overriding unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeAdapter.TabViewHolder> implements Unbinder {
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
      target.tabContainer = null;
    }
  }
}
