/*
 * ButterKnife binder for TopBannerView. bind looks up the vp_banner and indicator views in the
 * source, casts them and stores them in the target's fields. A missing view makes the lookup fail
 * with a message naming the field. The returned unbinder nulls both fields again.
 */
package net.branoza.mobile.home.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class TopBannerView$$ViewBinder<T extends TopBannerView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_banner, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TopBannerView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once; the target is cleared afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected hook so subclasses can clear further fields after calling this one.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.mIndicator = null;
    }
  }
}
