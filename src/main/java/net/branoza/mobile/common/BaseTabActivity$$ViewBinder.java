/*
 * Extends the BaseActivity binder so that it also binds BaseTabActivity's tab layout and view
 * pager. bind lets the parent bind the shell views and the back button first, then looks up the
 * two tab views. The overridden createUnbinder makes the parent build this InnerUnbinder. Its
 * unbind clears the parent's fields and listener before the two added fields.
 */
package net.branoza.mobile.common;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import net.branoza.mobile.R;

public class BaseTabActivity$$ViewBinder<T extends BaseTabActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder is overridden below, so super.bind already built this
    // subclass's unbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tl_forum, "field 'tlForum'");
    target.tlForum = finder.castView(view, R.id.tl_forum, "field 'tlForum'");
    view = finder.findRequiredView(source, R.id.vp_forum, "field 'vpForum'");
    target.vpForum = finder.castView(view, R.id.vp_forum, "field 'vpForum'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseTabActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The parent clears the shell fields and the back listener first; then the two tab fields
      // are cleared.
      super.unbind(target);
      target.tlForum = null;
      target.vpForum = null;

    }
  }
}
