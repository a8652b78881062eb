/*
 * Binds MyVideoActivity's recycler view and swipe layout by their ids once the base activity
 * binder has bound its own views. The unbinder built in createUnbinder is what bind returns, and
 * its unbind runs the parent's clearing before setting these two fields to null.
 */
package net.branoza.mobile.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import net.branoza.mobile.R;

public class MyVideoActivity$$ViewBinder<T extends net.branoza.mobile.me.MyVideoActivity> extends net.branoza.mobile.common.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name if the id is not in the layout; castView
    // then checks the view's type.
    view = finder.findRequiredView(source, R.id.rcy_content, "field 'rcyContent'");
    target.rcyContent = finder.castView(view, R.id.rcy_content, "field 'rcyContent'");
    view = finder.findRequiredView(source, R.id.srl_content, "field 'srlContent'");
    target.srlContent = finder.castView(view, R.id.srl_content, "field 'srlContent'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.me.MyVideoActivity> extends net.branoza.mobile.common.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.rcyContent = null;
      target.srlContent = null;
    }
  }
}
