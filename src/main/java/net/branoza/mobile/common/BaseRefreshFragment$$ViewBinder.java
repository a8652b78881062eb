/*
 * Assigns BaseRefreshFragment's title frame, recycler view and swipe refresh layout from required
 * lookups on the given source. Binding fails if any of those ids is missing or has the wrong type.
 * The returned InnerUnbinder nulls the same three fields on unbind and throws on a second unbind.
 * No click listeners are attached, so unbind has nothing to detach.
 */
package net.branoza.mobile.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class BaseRefreshFragment$$ViewBinder<T extends BaseRefreshFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a hook, so a subclass binder can return an unbinder that clears more
    // fields.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleParentView, "field 'titleParentView'");
    target.titleParentView = finder.castView(view, R.id.titleParentView, "field 'titleParentView'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.srl_content, "field 'srlContent'");
    target.srlContent = finder.castView(view, R.id.srl_content, "field 'srlContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseRefreshFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so this check makes repeated unbind calls throw
      // instead of touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleParentView = null;
      target.rvContent = null;
      target.srlContent = null;

    }
  }
}
