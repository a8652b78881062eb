/*
 * Fills a HomeAdapter.PagerViewHolder's mTopBannerView from the required pager_container view
 * found in source, and returns an InnerUnbinder that keeps the holder until unbind. unbind clears
 * the field and forgets the holder, so calling it twice throws.
 */
package net.branoza.mobile.home.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;
import net.branoza.mobile.home.widget.TopBannerView;

public class HomeAdapter$PagerViewHolder$$ViewBinder<T extends HomeAdapter.PagerViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when pager_container is absent from
    // source, so a layout without it breaks binding at once.
    view = finder.findRequiredView(source, R.id.pager_container, "field 'mTopBannerView'");
    target.mTopBannerView = finder.castView(view, R.id.pager_container, "field 'mTopBannerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeAdapter.PagerViewHolder> implements Unbinder {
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
      target.mTopBannerView = null;
    }
  }
}
