/*
 * Connects TabFragment's tab strip, pager and title container fields to views in the source, and
 * routes clicks on the title container to target.onClick. The returned InnerUnbinder keeps the
 * container view so that unbind can remove that click listener before it clears all three fields.
 * Calling unbind a second time throws.
 */
package net.branoza.mobile.tab;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class TabFragment$$ViewBinder<T extends TabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'vpTab'");
    target.vpTab = finder.castView(view, R.id.vp_tab, "field 'vpTab'");
    view = finder.findRequiredView(source, R.id.common_title_container, "field 'commonTitleContainer' and method 'onClick'");
    target.commonTitleContainer = finder.castView(view, R.id.common_title_container, "field 'commonTitleContainer'");
    // The view is held on the unbinder so unbind can detach the click listener from this exact
    // view.
    unbinder.commonTitleContainerView = view;
    // The debouncing listener filters out rapid repeated clicks before it calls target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TabFragment> implements Unbinder {
    private T target;

    View commonTitleContainerView;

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
      target.tlTab = null;
      target.vpTab = null;

      // Removing the listener drops the anonymous class's reference to target, so the view no
      // longer keeps the fragment reachable.
      commonTitleContainerView.setOnClickListener(null);
      target.commonTitleContainer = null;
    }
  }
}
