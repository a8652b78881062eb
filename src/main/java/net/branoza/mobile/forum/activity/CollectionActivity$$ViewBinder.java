/*
 * Binds the title text, the list and the content container of CollectionActivity by id once the
 * base activity's views are bound, and clears those three fields again on unbind.
 */
package net.branoza.mobile.forum.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are bound too; the cast holds because
    // createUnbinder below is overridden to return this class's InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // Each view is required, so a layout lacking one of these ids fails here with the quoted field
    // name in the error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rcy_content, "field 'rcyContent'");
    target.rcyContent = finder.castView(view, R.id.rcy_content, "field 'rcyContent'");
    view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollectionActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // The base class's fields are cleared first, then these three, so the activity keeps no view
      // references once it is unbound.
      target.tvTitle = null;
      target.rcyContent = null;
      target.lyContent = null;
    }
  }
}
