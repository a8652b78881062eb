/*
 * Binds the rate list's recycler view onto its activity after the base binder has bound the shared
 * views. Unbinding runs the base unbind first and then clears that field again.
 */
package net.branoza.mobile.forum.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class RateListActivity$$ViewBinder<T extends RateListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The base bind gets its unbinder through createUnbinder, and that method is overridden below
    // to return this class's InnerUnbinder, so the cast holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rcy_content, "field 'rcyContent'");
    target.rcyContent = finder.castView(view, R.id.rcy_content, "field 'rcyContent'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RateListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.rcyContent = null;
    }
  }
}
