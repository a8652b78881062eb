/*
 * Binds a HomeAdapter.GridViewHolder to its layout with ButterKnife. bind finds the required
 * grid_container and indicator views in source and casts them into the holder's mGridContainer and
 * indicator fields. It returns an InnerUnbinder that keeps the holder until unbind nulls both
 * fields; a second unbind throws.
 */
package net.branoza.mobile.home.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;
import net.branoza.mobile.home.widget.InfiniteCirclePageIndicator;

public class HomeAdapter$GridViewHolder$$ViewBinder<T extends HomeAdapter.GridViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // If the view is missing from source, findRequiredView fails and reports the quoted field
    // description, so a layout without grid_container breaks binding at once.
    view = finder.findRequiredView(source, R.id.grid_container, "field 'mGridContainer'");
    target.mGridContainer = finder.castView(view, R.id.grid_container, "field 'mGridContainer'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeAdapter.GridViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag: it is nulled after the first unbind, so any
      // later call fails here instead of touching the holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mGridContainer = null;
      target.indicator = null;
    }
  }
}
