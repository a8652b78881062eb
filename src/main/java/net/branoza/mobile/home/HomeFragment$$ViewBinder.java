/*
 * Binds the views of a HomeFragment layout to its fields and wires taps on the message and input
 * views to the fragment's methods, using Butter Knife's Finder. bind looks up each view by id in
 * source and casts it into the target field. It also records the two clickable views on an
 * InnerUnbinder. Later, unbind uses those views to drop their listeners and then nulls every bound
 * field. bind must run before unbind, and each unbinder can be used only once.
 */
package net.branoza.mobile.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is not in source, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.messageView, "field 'messageView' and method 'startMessageBoxActivity'");
    target.messageView = finder.castView(view, R.id.messageView, "field 'messageView'");
    unbinder.view2131231252 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls
    // startMessageBoxActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMessageBoxActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.inputView, "field 'inputView' and method 'onClick'");
    target.inputView = finder.castView(view, R.id.inputView, "field 'inputView'");
    unbinder.view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining three views have no click handler, so they are not kept on the unbinder.
    view = finder.findRequiredView(source, R.id.common_title_container, "field 'commonTitleContainer'");
    target.commonTitleContainer = finder.castView(view, R.id.common_title_container, "field 'commonTitleContainer'");
    view = finder.findRequiredView(source, R.id.home_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.srfl_content, "field 'srflContent'");
    target.srflContent = finder.castView(view, R.id.srfl_content, "field 'srflContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View view2131231252;

    View view2131231017;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws here instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // Each listener is removed before its field is nulled, so the anonymous listeners, which
      // capture target, no longer tie it to the views.
      view2131231252.setOnClickListener(null);
      target.messageView = null;
      view2131231017.setOnClickListener(null);
      target.inputView = null;
      target.commonTitleContainer = null;
      target.mRecyclerView = null;
      target.srflContent = null;
    }
  }
}
