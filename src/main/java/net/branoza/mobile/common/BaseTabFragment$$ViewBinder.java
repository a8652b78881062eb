/*
 * Binds BaseTabFragment's tab layout and view pager from the fragment's inflated root. It uses
 * required lookups that fail on a missing id or a wrong type. The returned InnerUnbinder nulls
 * both fields once, and a second unbind throws. This binder extends no other binder, and
 * BaseFragment declares no bound fields of its own.
 */
package net.branoza.mobile.common;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class BaseTabFragment$$ViewBinder<T extends BaseTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a hook, so a subclass binder can return an unbinder that also clears its
    // own fields.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tl_forum, "field 'tlForum'");
    target.tlForum = finder.castView(view, R.id.tl_forum, "field 'tlForum'");
    view = finder.findRequiredView(source, R.id.vp_forum, "field 'vpForum'");
    target.vpForum = finder.castView(view, R.id.vp_forum, "field 'vpForum'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseTabFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null after the first unbind, so a repeated call throws here instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tlForum = null;
      target.vpForum = null;

    }
  }
}
