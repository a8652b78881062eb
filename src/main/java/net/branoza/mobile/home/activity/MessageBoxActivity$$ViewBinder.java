/*
 * Binds the tab strip and pager of a MessageBoxActivity on top of the base activity bindings, and
 * nulls those two fields after the base unbind runs. Neither view gets a click listener, so the
 * InnerUnbinder subclass stores no views; it exists so that unbind also clears tlTab and vpTab.
 */
package net.branoza.mobile.home.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class MessageBoxActivity$$ViewBinder<T extends MessageBoxActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast succeeds because the createUnbinder override below builds this class's
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'vpTab'");
    target.vpTab = finder.castView(view, R.id.vp_tab, "field 'vpTab'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageBoxActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(final T target) {
      super.unbind(target);
      target.tlTab = null;
      target.vpTab = null;
    }
  }
}
